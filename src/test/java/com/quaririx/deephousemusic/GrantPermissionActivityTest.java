/*
 * Checks the permission screen's two outcomes. Each test clicks Allow, answers the permission
 * request that Robolectric recorded, and then reads which activity the screen starts next and what
 * AppPrefs stores. allowAndAnswer always grants the second permission and varies only the first. A
 * granted first permission leads to the splash screen, and a denied one leads to the main screen.
 */
package com.quaririx.deephousemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppPrefs;
import unnamed.MemberIcons;

@RunWith(RobolectricTestRunner.class)
public class GrantPermissionActivityTest {
    /**
     * Built afresh for each test, since JUnit creates a new instance for every test method;
     * setup() takes the activity through create, start and resume.
     */
    private final GrantPermissionActivity activity = Robolectric.buildActivity(GrantPermissionActivity.class).setup().get();

    /** Taps Allow and answers the permission request; returns the screen opened next. */
    private String allowAndAnswer(int firstResult) {
        activity.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(MemberIcons.PERMISSIONS_MODERN, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{firstResult, PackageManager.PERMISSION_GRANTED});
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void allowAsksForThePermissionsAndGoesOnOnceGranted() {
        assertEquals(SplashActivity.class.getName(), allowAndAnswer(PackageManager.PERMISSION_GRANTED));
        assertTrue(AppPrefs.isPermissionGranted(activity));
    }

    @Test
    public void refusedPermissionsStillOpenTheMainScreen() {
        assertEquals(MainActivity.class.getName(), allowAndAnswer(PackageManager.PERMISSION_DENIED));
        assertFalse(AppPrefs.isPermissionGranted(activity));
    }
}

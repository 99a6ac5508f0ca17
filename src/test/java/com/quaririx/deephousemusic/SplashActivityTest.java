/*
 * Builds the splash screen in two first-run states and checks which activity it starts. On a first
 * launch, nothing starts until two seconds of main-looper time have passed; then onboarding opens
 * and the splash finishes. Once the first-launch flag is cleared, with no permissions granted, the
 * permission screen starts straight after setup, without any idling.
 */
package com.quaririx.deephousemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;

/** The splash's first two branches; FragmentDragDropTest goes through the third. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchOpensOnboarding() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertStarted(splash, OnboardingActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionsOpenGrantPermission() {
        // Clearing the flag skips onboarding. Robolectric grants no permissions unless a test
        // grants them, so the permission branch is taken.
        AppPrefs.clearFirstLaunch(RuntimeEnvironment.getApplication());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(splash, GrantPermissionActivity.class);
    }

    private static void assertStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}

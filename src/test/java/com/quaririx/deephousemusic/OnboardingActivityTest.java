/*
 * Clicks Get Started on the onboarding screen and checks two effects: AppPrefs no longer reports a
 * first launch, and the next activity started is the splash.
 */
package com.quaririx.deephousemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void getStartedRecordsTheFirstLaunchAndGoesOn() {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        // The click alone must both record the flag and start the next screen; nothing idles the
        // looper in between.
        onboarding.findViewById(R.id.btn_get_started).performClick();

        assertFalse(AppPrefs.isFirstLaunch(onboarding));
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.quaririx.deephousemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumActivityTest {
    private UpgradePremiumActivity activity;

    @Before
    public void setUp() {
        AccountTestSupport.resetAds(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the rewarded ad loads
    }

    @Test
    public void aWatchedRewardedAdTurnsAdsOffAndReturnsToTheMainScreen() {
        assertTrue(AdsManager.getInstance(activity).canShowAds());

        activity.viewBinding.btnWatchAd.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdsManager.getInstance(activity).canShowAds());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheWarningAndShowsNoAd() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.viewBinding.btnWatchAd.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.info_lose_internet), message.getText().toString());
        assertTrue(AdsManager.getInstance(activity).canShowAds());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

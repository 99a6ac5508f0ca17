/*
 * Checks the premium screen's rewarded-ad path end to end, and its refusal when offline. The first
 * test opens premium from the menu of a running main screen and watches the ad. It then checks
 * across tabs that banners stay hidden, even after 60 s of reload time. It also checks that search
 * opens without an interstitial, and that the profile shows the member badge and loses one
 * settings row. The second test removes the active network and expects a warning dialog, with ads
 * still allowed and no next screen.
 */
package com.quaririx.deephousemusic;

import static com.quaririx.deephousemusic.AccountTestSupport.idle;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaririx.deephousemusic.fragment.FragmentDetailList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumActivityTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /**
     * The intent may be null, as in the offline test.
     */
    private static UpgradePremiumActivity premiumScreen(Intent intent) {
        UpgradePremiumActivity activity = Robolectric.buildActivity(UpgradePremiumActivity.class, intent).setup().get();
        idle(); // the rewarded ad loads
        return activity;
    }

    /**
     * Selecting the tab before the lookup makes its fragment and view exist; laying the view out
     * binds what it holds as on a real screen.
     */
    private static View tab(MainActivity activity, int index, String tag) {
        activity.selectTab(index);
        View view = AccountTestSupport.fragment(activity, tag).requireView();
        AccountTestSupport.layOut(view);
        return view;
    }

    /**
     * A view missing from the layout counts as not shown, and so does one that is INVISIBLE or
     * GONE.
     */
    private static boolean shown(View parent, int id) {
        View view = parent.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aWatchedRewardedAdTurnsAdsOffOnTheRunningMainScreen() {
        ActivityController<MainActivity> main = AccountTestSupport.startMain();
        MainActivity activity = main.get();
        // The container is kept so that the same view can be counted again at the end, after ads
        // are off.
        ViewGroup settings = tab(activity, MainActivity.TAB_PROFILE, "TAG_TAB_PROFILE").findViewById(R.id.settings_container);
        assertEquals(10, settings.getChildCount()); // the last row: ads consent
        View music = tab(activity, MainActivity.TAB_MUSIC, "TAG_TAB_MUSIC");
        // Ads load in the background, so the test waits until both the Music tab's container and
        // the Live banner are visible; the check of Live selects that tab again on every poll.
        waitFor(() -> shown(music, R.id.ad_container) && shown(tab(activity, MainActivity.TAB_LIVE, "TAG_TAB_LIVE"), R.id.ad_view));
        View live = tab(activity, MainActivity.TAB_LIVE, "TAG_TAB_LIVE");

        shadowOf(activity).clickMenuItem(R.id.action_premium);
        Intent toPremium = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradePremiumActivity.class.getName(), toPremium.getComponent().getClassName());
        // The main screen is stopped, not destroyed, so the views held above are the ones it shows
        // again on return.
        main.pause().stop();
        UpgradePremiumActivity premium = premiumScreen(toPremium);
        premium.viewBinding.btnWatchAd.performClick();
        idle();

        assertFalse(AdsManager.getInstance(premium).canShowAds());
        Intent back = shadowOf(premium).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(premium.isFinishing());

        // Returns to the same main screen through the intent the premium screen started; its
        // banner must be hidden at once and must stay hidden after later reload timers.
        main.restart().newIntent(back).resume();
        assertFalse(shown(live, R.id.ad_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // past the reloads
        assertFalse(shown(live, R.id.ad_view));
        assertFalse(shown(music, R.id.ad_container));

        // Counting the shown dialogs before and after the search shows that no interstitial
        // opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.openSearch("FM"); // no interstitial first
        assertTrue(activity.getTopFragment() instanceof FragmentDetailList);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        View profile = tab(activity, MainActivity.TAB_PROFILE, "TAG_TAB_PROFILE");
        assertTrue(shown(profile, R.id.member_badge_view));
        // The settings list goes from 10 rows to 9 once ads are off, dropping the ads-consent row.
        assertEquals(9, settings.getChildCount());
    }

    @Test
    public void offlineShowsTheWarningAndShowsNoAd() {
        UpgradePremiumActivity activity = premiumScreen(null);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.viewBinding.btnWatchAd.performClick();
        idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.info_lose_internet), message.getText().toString());
        // Ads stay allowed and no next screen starts, since the click ended at the warning dialog.
        assertTrue(AdsManager.getInstance(activity).canShowAds());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Checks the banner in the Live tab's list header and the keep-screen-on state tied to that tab.
 * liveBanner keeps laying out the Live view until the banner exists and, when an ad is due, until
 * it holds a child. Each test reads the banner's child count and visibility from there. A user
 * given the reward through AdsManager before MainActivity starts must get no ad and a hidden
 * banner.
 */
package com.quaririx.deephousemusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabLiveAdTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /** The Live tab's banner once its list (and the header holding it) is shown, and its ad if one is due. */
    private static BannerAdView liveBanner(MainActivity activity, boolean adDue) {
        View live = AccountTestSupport.fragment(activity, "TAG_TAB_LIVE").requireView();
        AccountTestSupport.waitFor(() -> {
            AccountTestSupport.layOut(live);
            BannerAdView banner = live.findViewById(R.id.ad_view);
            return banner != null && (!adDue || banner.getChildCount() > 0);
        });
        return live.findViewById(R.id.ad_view);
    }

    @Test
    public void aBannerIsRequestedAndShownForAUserWhoIsNotPremium() {
        BannerAdView banner = liveBanner(AccountTestSupport.startMain().get(), true);
        // One child is the loaded ad; a visible banner with no child would fail here.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theLiveTabKeepsTheScreenOnOnlyWhileShownAndItsBannerStopsReloadingOnceItIsGone() {
        ActivityController<MainActivity> main = AccountTestSupport.startMain();
        BannerAdView banner = liveBanner(main.get(), true);
        // The flag must follow the selected tab: set on Live, cleared on Favourites, set again on
        // return.
        assertTrue(AccountTestSupport.keepsScreenOn(main.get()));
        main.get().selectTab(MainActivity.TAB_FAVORITE);
        assertFalse(AccountTestSupport.keepsScreenOn(main.get()));
        main.get().selectTab(MainActivity.TAB_LIVE);
        assertTrue(AccountTestSupport.keepsScreenOn(main.get()));

        // The shown ad view is kept, so that after destroy the test can see whether a reload
        // replaced it.
        View ad = banner.getChildAt(0);
        main.pause().stop().destroy();
        // Past the banner's reload time (51 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The same child object after 60 s of main-looper time means no reload ran once the
        // activity was gone.
        assertSame(ad, banner.getChildAt(0));
    }

    @Test
    public void aPremiumUserGetsNoBanner() {
        // The reward is granted before MainActivity starts, so the Live tab builds its header
        // already knowing the user is premium.
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).grantReward();
        BannerAdView banner = liveBanner(AccountTestSupport.startMain().get(), false);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}

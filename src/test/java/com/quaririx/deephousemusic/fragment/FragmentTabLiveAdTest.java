package com.quaririx.deephousemusic.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabLiveAdTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /** The Live tab's banner once its list (and the header holding it) is shown, and its ad if one is due. */
    private static BannerAdView liveBanner(boolean adDue) {
        View live = AccountTestSupport.fragment(AccountTestSupport.startMain().get(), "TAG_TAB_LIVE").requireView();
        AccountTestSupport.waitFor(() -> {
            AccountTestSupport.layOut(live);
            BannerAdView banner = live.findViewById(R.id.ad_view);
            return banner != null && (!adDue || banner.getChildCount() > 0);
        });
        return live.findViewById(R.id.ad_view);
    }

    @Test
    public void aBannerIsRequestedAndShownForAUserWhoIsNotPremium() {
        BannerAdView banner = liveBanner(true);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aPremiumUserGetsNoBanner() {
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).grantReward();
        BannerAdView banner = liveBanner(false);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}

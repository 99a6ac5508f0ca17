package com.quaririx.deephousemusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabLiveAdTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        AccountTestSupport.resetAds(RuntimeEnvironment.getApplication());
        AccountTestSupport.resetDataManager();
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    /** The Live tab's banner once its list (and the header holding it) is shown, and its ad if one is due. */
    private BannerAdView liveBanner(boolean adDue) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View live = activity.getSupportFragmentManager().findFragmentByTag("TAG_TAB_LIVE").requireView();
        AccountTestSupport.waitFor(() -> {
            live.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            live.layout(0, 0, 1080, 1920);
            BannerAdView banner = live.findViewById(R.id.ad_view);
            return banner != null && (!adDue || banner.getChildCount() > 0);
        });
        BannerAdView banner = live.findViewById(R.id.ad_view);
        assertNotNull(banner);
        return banner;
    }

    @Test
    public void aBannerIsRequestedAndShownForAUserWhoIsNotPremium() throws Exception {
        BannerAdView banner = liveBanner(true);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aPremiumUserGetsNoBanner() throws Exception {
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).grantReward();
        BannerAdView banner = liveBanner(false);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}

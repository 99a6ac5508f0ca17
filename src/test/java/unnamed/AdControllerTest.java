package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Test
    public void theBannerLoadsForAUserWhoIsNotPremiumAndTheLoopAdRunsItsCallbackWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.getInstance(activity).release();
        AdController controller = new AdController(activity, "banner-id", "interstitial-id", "");

        FrameLayout container = new FrameLayout(activity);
        controller.loadBanner(container, true);
        controller.setUpLoopInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((BannerAdView) container.getChildAt(0)).getChildCount());

        boolean[] ran = new boolean[1];
        controller.showLoopInterstitial(() -> ran[0] = true);
        assertFalse(ran[0]);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);

        AdsManager.getInstance(activity).grantReward();
        FrameLayout premiumContainer = new FrameLayout(activity);
        controller.loadBanner(premiumContainer, true);
        assertEquals(0, premiumContainer.getChildCount());
    }
}

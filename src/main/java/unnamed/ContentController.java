package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * What an activity shows in its content (banner) container and between screens; the activity
 * gets it from createController(), hands it the container through loadBanner and calls onDestroy
 * when it is destroyed.
 */
public class ContentController {
    protected Activity activity;
    /**
     * Bound to the main looper, so everything posted to it runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean destroyed;
    protected String bannerUnitId;
    protected String interstitialUnitId;

    public ContentController(Activity activity, String bannerId, String interstitialId, String loopInterstitialId) {
        this.activity = activity;
        this.bannerUnitId = bannerId;
        this.interstitialUnitId = interstitialId;
    }

    /** Fills the container; the base shows nothing and hides it. */
    public void loadBanner(ViewGroup container, boolean enablePreload) {
        if (container != null) {
            // Gone rather than invisible, so the empty container takes no space.
            container.setVisibility(android.view.View.GONE);
        }
    }

    public void setUpLoopInterstitial() {
    }

    /** Shows the between-screens content if there is any, then runs the callback. */
    public void showLoopInterstitial(ClickAction callback) {
        if (callback != null) {
            // The callback runs at once, on the calling thread.
            callback.execute();
        }
    }

    public void onDestroy() {
        // Only sets the flag that subclasses can check. Nothing is released here.
        destroyed = true;
    }
}

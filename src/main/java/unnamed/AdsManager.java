package unnamed;

import android.content.Context;

/**
 * Process-wide answer to "are ads shown". Ads are on unless the user has earned an ad-free
 * state (adsRemoved).
 */
public class AdsManager {
    private static AdsManager instance;

    private Context context;
    private boolean adsRemoved;

    private AdsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public boolean canShowAds() {
        return !adsRemoved;
    }

    /** Drops the singleton; the next getInstance builds a fresh one. */
    public void release() {
        synchronized (AdsManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        context = null;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide answer to "are ads shown". Ads are on unless the user is premium, which watching a
 * rewarded ad grants (member level 1, stored in AppPrefs).
 */
public class AdsManager {
    // The AppPrefs key that AppPrefs.getMemberId reads.
    private static final String KEY_MEMBER_ID = "member_id";

    private static AdsManager instance;

    private final Context context;

    private AdsManager(Context context) {
        // Keeps the application context, so the process-wide singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    /** The one "ads on" check: false for a premium user. */
    public boolean canShowAds() {
        // Any member level above zero counts as premium. Zero or less means ads are shown.
        return AppPrefs.getMemberId(context) <= 0;
    }

    /** Keeps nothing: RewardAdHelper is handed the activity it shows the ad on. */
    public void attachActivity(Activity activity) {
    }

    /** The reward of a watched rewarded ad: the user becomes premium and ads go off. */
    public void grantReward() {
        // Writes the key that canShowAds reads back through AppPrefs.getMemberId.
        AppPrefs.putInt(context, KEY_MEMBER_ID, 1);
    }

    /** Drops the singleton; the next getInstance builds a fresh one. */
    public void release() {
        synchronized (AdsManager.class) {
            // Clears the slot only while it still holds this object, so an older instance can't
            // drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}

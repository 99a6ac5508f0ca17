package unnamed;

import android.app.Activity;

/**
 * The ads an activity shows: a banner in its content container and interstitials between
 * screens, for the given unit ids, served by Yandex Mobile Ads.
 */
public class AdController extends YandexAdManager {

    /**
     * All three unit ids go to YandexAdManager unchanged; this class adds nothing of its own.
     */
    public AdController(Activity activity, String bannerId, String interstitialId, String rewardId) {
        super(activity, bannerId, interstitialId, rewardId);
    }
}

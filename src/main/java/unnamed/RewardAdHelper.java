package unnamed;

import android.app.Activity;

import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * Loads one Yandex rewarded ad ahead and shows it on request. The listener hears the reward only
 * when the shown ad grants it; a missing ad or a failed show reaches onAdFailed, and a new ad is
 * loaded after each show.
 */
public class RewardAdHelper {

    public interface OnRewardListener {
        void onRewardEarned();

        void onAdFailed(String message);
    }

    private final String adUnitId;
    private RewardedAdLoader loader;
    /**
     * At most one ad waits here, and it is handed to show only once.
     */
    private RewardedAd rewardedAd;
    /**
     * The last load error, reported when showAd finds no ad; a successful load clears it.
     */
    private String loadError;

    public RewardAdHelper(Activity activity) {
        adUnitId = activity.getString(R.string.yandex_rewarded);
        loader = new RewardedAdLoader(activity);
        loader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loadError = null;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                rewardedAd = null;
                loadError = error.getDescription();
            }
        });
    }

    /**
     * Does nothing after release.
     */
    public void loadAd() {
        if (loader != null) {
            loader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
        }
    }

    public void showAd(Activity activity, OnRewardListener listener) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            // A new ad is requested after the failure is reported, so a later call may succeed.
            listener.onAdFailed(loadError != null ? loadError : "no ad loaded yet");
            loadAd();
            return;
        }
        // Cleared before show so the same ad is never shown twice; a load that finishes meanwhile
        // fills the slot with a fresh ad.
        rewardedAd = null;
        ad.setAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                listener.onAdFailed(adError.getDescription());
                loadAd();
            }

            @Override
            public void onAdDismissed() {
                // Every dismissal, rewarded or not, starts the next load.
                loadAd();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression(ImpressionData impressionData) {
            }

            @Override
            public void onRewarded(Reward reward) {
                // This is the only path to onRewardEarned; an ad dismissed without a reward only
                // triggers a reload.
                listener.onRewardEarned();
            }
        });
        ad.show(activity);
    }

    public void release() {
        if (loader != null) {
            // Detaches the listener so a load result arriving late no longer sets rewardedAd.
            loader.setAdLoadListener(null);
            loader.cancelLoading();
            loader = null;
        }
        rewardedAd = null;
    }
}

// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAd (Yandex Mobile Ads SDK, not served here): a plain ad
// (FullscreenAd) that reports the reward (one "reward") once shown. Nothing is rewarded unless the app shows the ad.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAd;

public class RewardedAd extends FullscreenAd<RewardedAdEventListener> {
    RewardedAd() {
    }

    /**
     * This rewards as soon as the ad is shown. The SDK rewards only once the user has earned it.
     */
    @Override
    protected void onShown() {
        listener.onRewarded(new Reward() {
        });
    }
}

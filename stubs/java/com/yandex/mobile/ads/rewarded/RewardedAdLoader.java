// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAdLoader (Yandex Mobile Ads SDK, not served here): loads a
// plain RewardedAd (FullscreenAdLoader).
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.FullscreenAdLoader;

public class RewardedAdLoader extends FullscreenAdLoader<RewardedAd, RewardedAdLoadListener> {
    /**
     * The context is ignored here, though the SDK's loader needs it to load ads.
     */
    public RewardedAdLoader(Context context) {
    }

    @Override
    protected RewardedAd newAd() {
        return new RewardedAd();
    }
}

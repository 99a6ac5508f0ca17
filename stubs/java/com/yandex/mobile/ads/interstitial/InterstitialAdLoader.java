// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAdLoader (Yandex Mobile Ads SDK, not served here):
// loads a plain InterstitialAd (FullscreenAdLoader).
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.FullscreenAdLoader;

public class InterstitialAdLoader extends FullscreenAdLoader<InterstitialAd, InterstitialAdLoadListener> {
    /**
     * The context is ignored here, though the SDK's loader needs it to load ads.
     */
    public InterstitialAdLoader(Context context) {
    }

    @Override
    protected InterstitialAd newAd() {
        return new InterstitialAd();
    }
}

// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener (Yandex Mobile Ads SDK, not served here).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullscreenAdLoader;

public interface InterstitialAdLoadListener extends FullscreenAdLoader.LoadListener<InterstitialAd> {
}

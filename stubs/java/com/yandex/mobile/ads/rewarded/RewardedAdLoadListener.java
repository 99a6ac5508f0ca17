// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAdLoadListener (Yandex Mobile Ads SDK, not served here).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAdLoader;

public interface RewardedAdLoadListener extends FullscreenAdLoader.LoadListener<RewardedAd> {
}

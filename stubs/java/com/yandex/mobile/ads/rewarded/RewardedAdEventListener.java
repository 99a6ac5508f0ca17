// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAdEventListener (Yandex Mobile Ads SDK, not served here).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAd;

public interface RewardedAdEventListener extends FullscreenAd.EventListener {
    void onRewarded(Reward reward);
}

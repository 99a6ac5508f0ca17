// Stand-in for com.yandex.mobile.ads.rewarded.Reward (Yandex Mobile Ads SDK, not served here).
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}

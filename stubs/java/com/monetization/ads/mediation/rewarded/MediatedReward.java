// Stand-in for com.monetization.ads.mediation.rewarded.MediatedReward of the Yandex Mobile Ads SDK
// (com.yandex.android:mobileads, not served): the reward a network reports with onRewarded. The Digital Turbine
// adapter reports none of its own (null), so no member is used.
package com.monetization.ads.mediation.rewarded;

public class MediatedReward {
}

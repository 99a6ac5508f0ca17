// Stand-in for com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener of the Yandex Mobile Ads
// SDK (com.yandex.android:mobileads, not served): what a rewarded adapter reports to the mediation.
package com.monetization.ads.mediation.rewarded;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface MediatedRewardedAdapterListener {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(MediatedAdRequestError error);

    void onRewardedAdShown();

    void onRewardedAdClicked();

    void onRewardedAdDismissed();

    void onRewarded(MediatedReward reward);
}

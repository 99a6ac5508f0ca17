/*
 * Bridges SDK initialization to the rewarded ad: success starts the ad request, and failure goes
 * to the listener captured at load.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedInitCallback implements SdkInitializer.InitListener {
    final DigitalTurbineRewardedAd ad;
    final String slotId;
    final RewardedAd.RewardedAdEventListener listener;

    RewardedInitCallback(DigitalTurbineRewardedAd ad, String slotId, RewardedSlotListener rewardedSlotListener) {
        this.ad = ad;
        this.slotId = slotId;
        this.listener = rewardedSlotListener;
    }

    @Override
    public final void onSuccess() {
        DigitalTurbineRewardedAd.loadAd(ad, slotId);
    }

    @Override
    public final void onError(String errorMessage) {
        Intrinsics.checkNotNull(errorMessage, "errorMessage");
        // Uses the captured slot and listener, not the ad's fields, so the failure is reported
        // even after destroy(); no numeric code is sent on this path.
        listener.onAdFailedToLoad(slotId, errorMessage);
    }

}

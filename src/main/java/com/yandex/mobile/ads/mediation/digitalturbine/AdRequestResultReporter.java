/*
 * Relays the ad SDK's request outcome for a rewarded ad to the ad's event listener, looking up the
 * slot ID and listener on the ad when each callback fires. Nothing is forwarded once destroy() has
 * cleared the slot ID, or when no listener is set.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestResultReporter implements InneractiveAdSpot.RequestListener {
    final DigitalTurbineRewardedAd ad;
    AdRequestResultReporter(DigitalTurbineRewardedAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        Intrinsics.checkNotNull(spot, "spot");
        Intrinsics.checkNotNull(errorCode, "errorCode");
        final String slotId = DigitalTurbineRewardedAd.getSlotId(ad);
        if (slotId != null) {
            final RewardedAd.RewardedAdEventListener listener = DigitalTurbineRewardedAd.getListener(ad);
            if (listener != null) {
                // Unlike the fullscreen path, the rewarded failure callback takes no numeric code,
                // only the slot and the SDK error enum's name.
                listener.onAdFailedToLoad(
                        slotId,
                        errorCode.name()
                );
            }
        }
    }

    @Override
    public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
        final String slotId = DigitalTurbineRewardedAd.getSlotId(ad);
        if (slotId != null) {
            final RewardedAd.RewardedAdEventListener listener = DigitalTurbineRewardedAd.getListener(ad);
            if (listener != null) {
                listener.onAdLoaded(slotId);
            }
        }
    }

}

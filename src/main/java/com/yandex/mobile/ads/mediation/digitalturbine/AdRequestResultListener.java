/*
 * Relays the ad SDK's request outcome for a fullscreen ad to that ad's state listener. The slot ID
 * and listener are read from the ad when each callback fires, so a callback arriving after
 * destroy() has cleared the slot ID, or while no listener is set, is dropped.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestResultListener implements InneractiveAdSpot.RequestListener {
    final DigitalTurbineFullscreenAd ad;
    AdRequestResultListener(DigitalTurbineFullscreenAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        Intrinsics.checkNotNull(spot, "spot");
        Intrinsics.checkNotNull(errorCode, "errorCode");
        final String slotId = DigitalTurbineFullscreenAd.getSlotId(ad);
        if (slotId != null) {
            final DigitalTurbineAd.AdStateListener listener = DigitalTurbineFullscreenAd.getListener(ad);
            if (listener != null) {
                // Code 2 marks a failed ad request, apart from the code 1 that
                // FullscreenInitCallback sends for an init failure; the SDK error enum's name
                // becomes the message.
                listener.onAdFailedToLoad(
                        slotId,
                        2,
                        errorCode.name()
                );
            }
        }
    }

    @Override
    public final void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
        final String slotId = DigitalTurbineFullscreenAd.getSlotId(ad);
        if (slotId != null) {
            final DigitalTurbineAd.AdStateListener listener = DigitalTurbineFullscreenAd.getListener(ad);
            if (listener != null) {
                listener.onAdLoaded(slotId);
            }
        }
    }

}

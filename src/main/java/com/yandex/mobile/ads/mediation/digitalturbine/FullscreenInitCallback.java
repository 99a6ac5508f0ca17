/*
 * Bridges SDK initialization to the fullscreen ad: success starts the ad request, and failure is
 * reported to the listener captured at load.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenInitCallback implements SdkInitializer.InitListener {
    final DigitalTurbineFullscreenAd ad;
    final String slotId;
    final DigitalTurbineAd.AdStateListener listener;

    FullscreenInitCallback(DigitalTurbineFullscreenAd ad, String slotId, InterstitialSlotListener interstitialSlotListener) {
        this.ad = ad;
        this.slotId = slotId;
        this.listener = interstitialSlotListener;
    }

    @Override
    public final void onSuccess() {
        DigitalTurbineFullscreenAd.loadAd(ad, slotId);
    }

    @Override
    public final void onError(String errorMessage) {
        Intrinsics.checkNotNull(errorMessage, "errorMessage");
        // Uses the captured slot and listener rather than the ad's fields, so this report is sent
        // even if destroy() ran meanwhile; code 1 marks an init failure.
        listener.onAdFailedToLoad(slotId, 1, errorMessage);
    }

}

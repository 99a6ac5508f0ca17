/*
 * Forwards display events of one fullscreen ad spot to the owning DigitalTurbineFullscreenAd's
 * state listener. loadAd creates a new instance for each spot, and each handler reads the slot ID
 * and listener from the ad when the event arrives, forwarding only when both are non-null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fullscreen display event listener. Impression, click and dismissal reach the ad's state listener;
 * a display error is dropped.
 */
public final class InterstitialEventsListener implements InneractiveFullscreenAdEventsListener {
    /**
     * Held so each event sees the ad's current slot and listener rather than values fixed when
     * this listener was created.
     */
    final DigitalTurbineFullscreenAd ad;

    InterstitialEventsListener(DigitalTurbineFullscreenAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        Intrinsics.checkNotNull(spot, "spot");
        Intrinsics.checkNotNull(error, "error");
    }

    /**
     * External-app and internal-browser notices are only null-checked and not passed on.
     */
    @Override
    public final void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
    }

    @Override
    public final void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
    }

    @Override
    public final void onAdImpression(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
        // The slot ID is null after destroy(), so late events for a destroyed ad are dropped.
        final String slotId = DigitalTurbineFullscreenAd.getSlotId(ad);
        final DigitalTurbineAd.AdStateListener listener = DigitalTurbineFullscreenAd.getListener(ad);
        if (slotId != null && listener != null) {
            listener.onAdShown(slotId);
        }
    }

    /**
     * Clicks use the same guard as impressions, so a click after destroy() is not reported.
     */
    @Override
    public final void onAdClicked(InneractiveAdSpot spot) {
        Intrinsics.checkNotNull(spot, "spot");
        final String slotId = DigitalTurbineFullscreenAd.getSlotId(ad);
        final DigitalTurbineAd.AdStateListener listener = DigitalTurbineFullscreenAd.getListener(ad);
        if (slotId != null && listener != null) {
            listener.onAdClicked(slotId);
        }
    }

    /**
     * Dismissal is accepted with no null check.
     */
    @Override
    public final void onAdDismissed(InneractiveAdSpot spot) {
        // Once destroy() has cleared the slot ID a dismissal is lost, so destroying before the SDK
        // reports close means the listener never hears onAdDismissed.
        final String slotId = DigitalTurbineFullscreenAd.getSlotId(ad);
        final DigitalTurbineAd.AdStateListener listener = DigitalTurbineFullscreenAd.getListener(ad);
        if (slotId != null && listener != null) {
            listener.onAdDismissed(slotId);
        }
    }

}

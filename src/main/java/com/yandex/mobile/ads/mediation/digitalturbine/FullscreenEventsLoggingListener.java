package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import unnamed.ParameterChecks;

/**
 * Fullscreen display event listener. Each callback only validates its arguments.
 */
public final class FullscreenEventsLoggingListener implements InneractiveFullscreenAdEventsListener {
    final DigitalTurbineFullscreenAd adLoader;

    FullscreenEventsLoggingListener(DigitalTurbineFullscreenAd adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        ParameterChecks.checkNotNull(spot, "spot");
        ParameterChecks.checkNotNull(error, "error");
        // The reason is built from the error type and message but is not forwarded anywhere.
        final String reason = "DT show error: " + error.getClass().getSimpleName() + ", " + error.getMessage();
    }

    @Override
    public final void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        ParameterChecks.checkNotNull(spot, "spot");
    }

    @Override
    public final void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
        ParameterChecks.checkNotNull(spot, "spot");
    }

    /**
     * Dismissal is accepted with no null check and no action.
     */
    @Override
    public final void onAdDismissed(InneractiveAdSpot spot) {
    }

}

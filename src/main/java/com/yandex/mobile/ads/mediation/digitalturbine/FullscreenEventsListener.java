package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import unnamed.ParameterChecks;

/**
 * Fullscreen display event listener for rewarded ads. Each callback only validates its arguments.
 */
public final class FullscreenEventsListener implements InneractiveFullscreenAdEventsListener {
    final DigitalTurbineRewardedAd adLoader;

    FullscreenEventsListener(DigitalTurbineRewardedAd adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public final void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        ParameterChecks.checkNotNull(spot, "spot");
        ParameterChecks.checkNotNull(error, "error");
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

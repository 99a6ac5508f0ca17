package com.yandex.mobile.ads.mediation.digitalturbine;

import androidx.annotation.VisibleForTesting;

import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;

/**
 * Creates the network ads the adapters load, with the SDK's spot manager to get their ad spots from.
 */
public class AdFactory {
    /**
     * Every ad from this factory shares this one initializer. Each factory gets its own.
     */
    private final DigitalTurbineInitializer initializer = new DigitalTurbineInitializer();
    private final InneractiveAdSpotManager spotManager;

    public AdFactory() {
        // By default this uses the SDK's shared spot manager. Tests pass their own through the
        // other constructor.
        this(InneractiveAdSpotManager.get());
    }

    @VisibleForTesting
    public AdFactory(InneractiveAdSpotManager spotManager) {
        this.spotManager = spotManager;
    }

    /**
     * Each call returns a new ad, and nothing here keeps or reuses earlier ones.
     */
    public DigitalTurbineFullscreenAd createInterstitialAd() {
        return new DigitalTurbineFullscreenAd(initializer, spotManager);
    }

    public DigitalTurbineRewardedAd createRewardedAd() {
        return new DigitalTurbineRewardedAd(initializer, spotManager);
    }
}

package com.yandex.mobile.ads.mediation.digitalturbine;

/**
 * The default collaborators of the interstitial and rewarded adapters.
 */
public final class DigitalTurbineFactories {

    /**
     * Each call builds a new instance, so every adapter gets its own factory and initializer.
     */
    public static AdFactory createAdFactory() {
        return new AdFactory();
    }

    public static PrivacyConfigurator createPrivacyConfigurator() {
        return new PrivacyConsentConfigurator();
    }
}

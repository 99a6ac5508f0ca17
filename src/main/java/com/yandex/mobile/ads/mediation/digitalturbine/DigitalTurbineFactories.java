package com.yandex.mobile.ads.mediation.digitalturbine;

/**
 * The default collaborators of the interstitial and rewarded adapters.
 */
public final class DigitalTurbineFactories {

    public static ViewFactory createViewFactory() {
        return new ViewFactory();
    }

    public static PrivacyConfigurator createPrivacyConfigurator() {
        return new PrivacyConsentConfigurator();
    }
}

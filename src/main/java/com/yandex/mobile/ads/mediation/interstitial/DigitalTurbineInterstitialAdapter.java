/*
 * Exposes the Digital Turbine interstitial adapter in this package, adding nothing to
 * DigitalTurbineInterstitialBase.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.yandex.mobile.ads.mediation.digitalturbine.DigitalTurbineInterstitialBase;

public final class DigitalTurbineInterstitialAdapter extends DigitalTurbineInterstitialBase {
}

/*
 * Exposes the Digital Turbine rewarded adapter here, adding nothing to DigitalTurbineRewardedBase.
 */
package com.yandex.mobile.ads.mediation.rewarded;

import com.yandex.mobile.ads.mediation.digitalturbine.DigitalTurbineRewardedBase;

public final class DigitalTurbineRewardedAdapter extends DigitalTurbineRewardedBase {
}

/*
 * Value object pairing an app ID with a slot ID, compared and hashed on both fields so two
 * instances with equal IDs count as equal.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalTurbineIdentifiers {
    private final String appId;
    private final String slotId;

    public DigitalTurbineIdentifiers(String appId, String slotId) {
        Intrinsics.checkNotNull(appId, "appId");
        Intrinsics.checkNotNull(slotId, "slotId");
        this.appId = appId;
        this.slotId = slotId;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getSlotId() {
        return slotId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DigitalTurbineIdentifiers)) {
            return false;
        }
        DigitalTurbineIdentifiers identifiers = (DigitalTurbineIdentifiers) object;
        if (!Intrinsics.areEqual(appId, identifiers.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(slotId, identifiers.slotId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as 31 * appId + slotId, matching the fields equals compares; for
        // appId "a" (97) and slotId "b" (98) that gives 3007 + 98 = 3105.
        return slotId.hashCode()
                + (appId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DigitalTurbineIdentifiers(appId=" + appId + ", slotId=" + slotId + ")";
    }
}

/*
 * Passes consent and age-restriction flags to the ad SDK's global settings.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyConsentConfigurator implements PrivacyConfigurator {
    @Override
    public final void applyConsent(Context context,
                                   Boolean isUserConsent,
                                   Boolean isAgeRestrictedUser) {
        Intrinsics.checkNotNull(context, "context");
        // A null consent leaves the SDK's existing consent setting unchanged.
        if (isUserConsent != null) {
            InneractiveAdManager.setGdprConsent(isUserConsent);
        }
        // Only TRUE marks the audience as a child; false or null sends nothing, so this call never
        // clears an earlier child flag.
        if (Intrinsics.areEqual(isAgeRestrictedUser, Boolean.TRUE)) {
            InneractiveAdManager.currentAudienceIsAChild();
        }
    }
}

package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

/**
 * Passes the user's consent flags, each possibly unknown (null), to the network SDK.
 */
public interface PrivacyConfigurator {

    /**
     * The rewarded adapter calls this on every load attempt, before the slot IDs are checked.
     */
    void applyConsent(Context context, Boolean isUserConsent, Boolean isAgeRestrictedUser);
}

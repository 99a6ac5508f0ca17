/*
 * Turns a nullable child-directed flag into the Google Mobile Ads tag and writes it into the
 * process-wide request configuration. True maps to the TRUE tag, false to the FALSE tag and null
 * to UNSPECIFIED.
 */
package com.yandex.mobile.ads.mediation.google;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleRequestConfiguration {

    public static void applyChildDirectedTreatment(@Nullable Boolean childDirected) {
        int tagForChildDirectedTreatment;
        if (Intrinsics.areEqual(childDirected, Boolean.TRUE)) {
            tagForChildDirectedTreatment = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE;
        } else if (Intrinsics.areEqual(childDirected, Boolean.FALSE)) {
            tagForChildDirectedTreatment = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE;
        } else {
            if (childDirected != null) {
                throw new NoWhenBranchMatchedException();
            }
            tagForChildDirectedTreatment = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        }

        // Starting from the current configuration through toBuilder keeps every other setting, so
        // only the child-directed tag changes. The new configuration applies to later Google ad
        // requests in the process.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .build();
        Intrinsics.checkNotNullExpressionValue(requestConfiguration, "build(...)");
        MobileAds.setRequestConfiguration(requestConfiguration);
    }
}

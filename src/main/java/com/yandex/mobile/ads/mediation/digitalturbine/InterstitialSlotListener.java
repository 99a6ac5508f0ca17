/*
 * Bridges Digital Turbine ad-state callbacks to the mediation interstitial listener for one slot.
 * Each callback compares the incoming slot id with the one fixed at construction and forwards the
 * event only on a match, so events for any other slot are silently dropped. Load errors keep the
 * network's code and message and are turned into a mediation error by the ErrorFactory.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialSlotListener implements DigitalTurbineAd.AdStateListener {

    @NotNull
    private final String slotId;
    @NotNull
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;
    @NotNull
    private final ErrorFactory errorFactory;

    public InterstitialSlotListener(
            @NotNull String slotId,
            @NotNull MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedListener,
            @NotNull ErrorFactory errorFactory
    ) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(mediatedListener, "mediatedListener");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        this.slotId = slotId;
        this.listener = mediatedListener;
        this.errorFactory = errorFactory;
    }

    @Override
    public final void onAdLoaded(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        // Intrinsics.areEqual is a null-safe equals, so "slot1" arriving at a listener built for
        // "slot2" is ignored.
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onInterstitialLoaded();
        }
    }

    @Override
    public final void onAdFailedToLoad(
            @NotNull String slotId,
            int errorCode,
            @Nullable String errorMessage
    ) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            // The network error code and the nullable message are passed unchanged to
            // errorFactory.create, which builds the error given to the listener.
            this.listener.onInterstitialFailedToLoad(this.errorFactory.create(errorCode, errorMessage));
        }
    }

    @Override
    public final void onAdShown(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onInterstitialShown();
        }
    }

    @Override
    public final void onAdDismissed(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onInterstitialDismissed();
        }
    }

    @Override
    public final void onAdClicked(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onInterstitialClicked();
        }
    }
}

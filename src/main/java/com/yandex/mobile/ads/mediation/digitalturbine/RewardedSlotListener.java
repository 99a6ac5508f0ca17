/*
 * Slot id filtering works the same way as in the interstitial listener, but errors are handled
 * differently. A load failure carries only a message from the network, so the mediation error is
 * built here with the fixed code 1 rather than through an ErrorFactory. The reward callback passes
 * no reward object, and every other event maps one to one onto a listener method.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Filters rewarded ad events by slot id and forwards the matching ones to the mediation listener.
 */
public final class RewardedSlotListener
        implements RewardedAd.RewardedAdEventListener {

    @NotNull
    private final String slotId;
    @NotNull
    private final MediatedRewardedAdapterListener listener;

    /**
     * Only the slot id and the listener are kept, because no error factory is needed on this path.
     */
    public RewardedSlotListener(@NotNull String slotId, @NotNull MediatedRewardedAdapterListener mediatedListener) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(mediatedListener, "mediatedListener");
        this.slotId = slotId;
        this.listener = mediatedListener;
    }

    @Override
    public final void onAdLoaded(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onRewardedAdLoaded();
        }
    }

    @Override
    public final void onAdFailedToLoad(@NotNull String slotId, @Nullable String errorMessage) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            // A null message is replaced so the reported error always has text.
            if (errorMessage == null) {
                errorMessage = "Unknown error";
            }
            // Code 1 is used for every load failure whatever its cause, because the callback
            // carries no network code.
            this.listener.onRewardedAdFailedToLoad(new MediatedAdRequestError(1, errorMessage));
        }
    }

    @Override
    public final void onAdShown(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onRewardedAdShown();
        }
    }

    @Override
    public final void onAdClicked(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onRewardedAdClicked();
        }
    }

    @Override
    public final void onAdDismissed(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            this.listener.onRewardedAdDismissed();
        }
    }

    @Override
    public final void onAdRewarded(@NotNull String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        if (Intrinsics.areEqual(this.slotId, slotId)) {
            // The network names no amount or type, so the reward set for the ad unit applies.
            this.listener.onRewarded(null);
        }
    }
}

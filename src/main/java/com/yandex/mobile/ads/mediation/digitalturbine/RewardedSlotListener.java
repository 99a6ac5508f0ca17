package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.RuntimeChecks;

/**
 * Filters rewarded ad events by slot id; only dismissal reaches the mediation listener.
 */
public final class RewardedSlotListener
        implements RewardedAd.RewardedAdEventListener {

    @NotNull
    private final String slotId;
    @NotNull
    private final MediatedRewardedAdapterListener listener;

    public RewardedSlotListener(@NotNull String slotId, @NotNull MediatedRewardedAdapterListener mediatedListener) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        RuntimeChecks.checkParameterNotNull(mediatedListener, "mediatedListener");
        this.slotId = slotId;
        this.listener = mediatedListener;
    }

    @Override
    public final void onAdLoaded(@NotNull String slotId) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        if (RuntimeChecks.areEqual(this.slotId, slotId)) {
            // no callback is forwarded for this event
            MediatedRewardedAdapterListener listener = this.listener;
        }
    }

    @Override
    public final void onAdFailedToLoad(@NotNull String slotId, @Nullable String errorMessage) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        if (RuntimeChecks.areEqual(this.slotId, slotId)) {
            // A null message from the network is replaced by a fixed text, so the error always
            // carries one.
            if (errorMessage == null) {
                errorMessage = "Unknown error";
            }
            // the error is built but not forwarded
            MediatedAdRequestError error = new MediatedAdRequestError(1, errorMessage);
            MediatedRewardedAdapterListener listener = this.listener;
        }
    }

    @Override
    public final void onAdShown(@NotNull String slotId) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        if (RuntimeChecks.areEqual(this.slotId, slotId)) {
            // no callback is forwarded for this event
            MediatedRewardedAdapterListener listener = this.listener;
        }
    }

    @Override
    public final void onAdClicked(@NotNull String slotId) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        if (RuntimeChecks.areEqual(this.slotId, slotId)) {
            // no callback is forwarded for this event
            MediatedRewardedAdapterListener listener = this.listener;
            MediatedRewardedAdapterListener sameListener = this.listener;
        }
    }

    @Override
    public final void onAdDismissed(@NotNull String slotId) {
        RuntimeChecks.checkParameterNotNull(slotId, "slotId");
        // This is the sole branch that calls the mediated listener, and only for a matching slot
        // id.
        if (RuntimeChecks.areEqual(this.slotId, slotId)) {
            this.listener.onRewardedAdDismissed();
        }
    }
}

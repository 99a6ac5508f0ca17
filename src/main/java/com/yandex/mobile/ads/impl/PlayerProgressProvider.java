/*
 * Reports playback progress from a delegate provider while a player is attached, and freezes at
 * the last reported value once the player is removed. getProgress caches every result it returns,
 * and setPlayer builds the paused provider from that cache. The frozen value is therefore whatever
 * getProgress last returned, or the default if it was never called.
 */
package com.yandex.mobile.ads.impl;

import androidx.media3.common.Player;

public final class PlayerProgressProvider implements ProgressProvider, PlayerListener {
    private final ProgressProvider progressProvider;

    private PausedProgressProvider pausedProvider;

    private Progress lastProgress;

    public PlayerProgressProvider(ProgressProvider progressProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(progressProvider, "progressProvider");
        this.progressProvider = progressProvider;
        lastProgress = Progress.ProgressDefaults.createDefault();
    }

    @Override
    public final Progress getProgress() {
        // A paused provider, when set, takes priority over the delegate; its result is still
        // cached, so a repeated detach keeps the same frozen value.
        ProgressProvider progressProvider = this.pausedProvider;
        if (progressProvider == null) {
            progressProvider = this.progressProvider;
        }
        Progress progress = progressProvider.getProgress();
        this.lastProgress = progress;
        return progress;
    }

    @Override
    public final void setPlayer(Player player) {
        // Without a player, keep reporting the last known progress
        this.pausedProvider = (player == null) ? new PausedProgressProvider(this.lastProgress) : null;
    }
}

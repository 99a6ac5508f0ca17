// Stands in for the Yandex Mobile Ads SDK (not served): PausedProgressProvider reports the progress playback paused at.
package com.yandex.mobile.ads.impl;

/**
 * Reports one fixed progress, the value at which playback was paused.
 */
public final class PausedProgressProvider implements ProgressProvider {
    private final Progress progress;

    public PausedProgressProvider(Progress progress) {
        this.progress = progress;
    }

    @Override
    public final Progress getProgress() {
        return progress;
    }
}

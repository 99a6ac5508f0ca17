package com.yandex.mobile.ads.impl;

/**
 * A source of playback progress.
 */
public interface ProgressProvider {

    Progress getProgress();
}

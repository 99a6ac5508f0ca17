// Stands in for the Yandex Mobile Ads SDK (not served): ProgressProvider is its internal source of playback progress.
package com.yandex.mobile.ads.impl;

/**
 * A source of playback progress.
 */
public interface ProgressProvider {

    Progress getProgress();
}

// Stands in for the Yandex Mobile Ads SDK (not served): ShowActivityProvider supplies the activity that shows an ad.
package com.yandex.mobile.ads.impl;

/**
 * Supplies the activity that shows an ad; ActivityResultIntentFactory only keeps a reference to it.
 */
public final class ShowActivityProvider {
}

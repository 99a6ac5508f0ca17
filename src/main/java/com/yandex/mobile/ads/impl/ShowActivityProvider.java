package com.yandex.mobile.ads.impl;

/**
 * Supplies the activity that shows an ad; ActivityResultIntentFactory only keeps a reference to it.
 */
public final class ShowActivityProvider {
}

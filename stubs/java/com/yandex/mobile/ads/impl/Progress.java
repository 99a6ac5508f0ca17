// Stands in for the Yandex Mobile Ads SDK (not served): Progress is its internal playback progress value.
package com.yandex.mobile.ads.impl;

/**
 * A playback progress value; ProgressDefaults gives the one to start from.
 */
public final class Progress {

    public static final class ProgressDefaults {

        public static Progress createDefault() {
            return new Progress();
        }
    }
}

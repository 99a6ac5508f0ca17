// Stands in for the Yandex Mobile Ads SDK (not served): p70 is the Extractor of its internal ExoPlayer copy.
package com.yandex.mobile.ads.impl;

public interface p70 {
}

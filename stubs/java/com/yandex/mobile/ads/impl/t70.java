// Stands in for the Yandex Mobile Ads SDK (not served): t70 is the ExtractorsFactory of its internal ExoPlayer copy.
package com.yandex.mobile.ads.impl;

import android.net.Uri;

import java.util.Map;

public interface t70 {
    p70[] a();

    default p70[] a(Uri uri, Map map) {
        return a();
    }
}

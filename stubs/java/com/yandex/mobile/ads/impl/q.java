// Stands in for the Yandex Mobile Ads SDK (not served): q.b() builds one of its internal extractor sets.
package com.yandex.mobile.ads.impl;

public final class q {
    private q() {
    }

    /** The SDK's extractors are not served, so the set is empty. */
    public static p70[] b() {
        return new p70[0];
    }
}

// Stand-in for com.yandex.mobile.ads.common.AdRequest (Yandex Mobile Ads SDK, not served here).
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

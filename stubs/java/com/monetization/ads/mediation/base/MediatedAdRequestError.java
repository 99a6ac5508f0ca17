// Stand-in for com.monetization.ads.mediation.base.MediatedAdRequestError of the Yandex Mobile Ads SDK
// (com.yandex.android:mobileads, not served): the load error an adapter reports to the mediation listener.
package com.monetization.ads.mediation.base;

public class MediatedAdRequestError {
    private final int code;
    private final String description;

    public MediatedAdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for com.monetization.ads.mediation.base.MediatedAdRequestError of the Yandex Mobile Ads SDK
// (com.yandex.android:mobileads, not served): the load error an adapter reports to the mediation listener.
package com.monetization.ads.mediation.base;

public class MediatedAdRequestError {
    private final String description;

    /**
     * The code is dropped here; the real class keeps it.
     */
    public MediatedAdRequestError(int code, String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

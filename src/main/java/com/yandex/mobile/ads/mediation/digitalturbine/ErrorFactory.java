package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

/**
 * Builds the load errors reported to the mediation listener.
 */
public class ErrorFactory {

    /**
     * The code and message are passed through unchanged. The rewarded adapter uses code 2 for both
     * missing IDs and thrown errors.
     */
    public MediatedAdRequestError create(int code, String message) {
        return new MediatedAdRequestError(code, message);
    }
}

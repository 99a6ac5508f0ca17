package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

/**
 * Starts the network SDK for an app ID and reports the outcome.
 */
public interface SdkInitializer {

    /**
     * The outcome goes to the listener. The rewarded callback rejects a null error message.
     */
    void initialize(Context context, String appId, InitListener listener);

    interface InitListener {
        void onSuccess();

        void onError(String errorMessage);
    }
}

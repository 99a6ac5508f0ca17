package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

/**
 * A fullscreen (interstitial) network ad, and the state events it reports for its slot.
 */
public interface DigitalTurbineAd {

    boolean isReady();

    void show(Activity activity);

    void destroy();

    /**
     * Every state callback names the slot the ad was loaded for.
     */
    interface AdStateListener {
        void onAdLoaded(String slotId);

        /**
         * Unlike the rewarded listener, a load failure here carries a numeric code.
         */
        void onAdFailedToLoad(String slotId, int errorCode, String errorMessage);

        void onAdShown(String slotId);

        void onAdDismissed(String slotId);

        void onAdClicked(String slotId);
    }
}

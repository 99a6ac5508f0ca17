package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

/**
 * A rewarded network ad, and the events it reports for its slot.
 */
public interface RewardedAd {

    boolean isReady();

    void show(Activity activity);

    void destroy();

    interface RewardedAdEventListener {
        void onAdLoaded(String slotId);

        /**
         * A failure carries only a message and no numeric code.
         */
        void onAdFailedToLoad(String slotId, String errorMessage);

        void onAdShown(String slotId);

        void onAdClicked(String slotId);

        void onAdDismissed(String slotId);

        /**
         * The reward event has no counterpart in the fullscreen listener.
         */
        void onAdRewarded(String slotId);
    }
}

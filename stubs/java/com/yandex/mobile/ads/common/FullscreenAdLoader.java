// Part of the Yandex Mobile Ads SDK stand-in (not served here): what the stand-in InterstitialAdLoader and
// RewardedAdLoader share. A load with a unit id reports a plain ad on the main thread; without one it reports a failure.
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullscreenAdLoader<A, L extends FullscreenAdLoader.LoadListener<A>> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private L listener;

    /** The events InterstitialAdLoadListener and RewardedAdLoadListener have in common. */
    public interface LoadListener<A> {
        void onAdLoaded(A ad);

        void onAdFailedToLoad(AdRequestError adRequestError);
    }

    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(configuration.getAdUnitId())) {
                listener.onAdFailedToLoad(new AdRequestError("no ad unit id"));
            } else {
                // Any non-empty unit id loads here; the real SDK can fail with no fill.
                listener.onAdLoaded(newAd());
            }
        });
    }

    public void cancelLoading() {
        handler.removeCallbacksAndMessages(null);
    }

    protected abstract A newAd();
}

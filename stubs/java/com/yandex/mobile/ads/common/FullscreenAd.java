// Part of the Yandex Mobile Ads SDK stand-in (not served here): what the stand-in InterstitialAd and RewardedAd share.
// show opens a plain dialog labelled "Ad"; closing it reports onAdDismissed.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public abstract class FullscreenAd<L extends FullscreenAd.EventListener> {
    protected L listener;

    /** The events InterstitialAdEventListener and RewardedAdEventListener have in common. */
    public interface EventListener {
        void onAdShown();

        void onAdFailedToShow(AdError adError);

        void onAdDismissed();

        void onAdClicked();

        void onAdImpression(ImpressionData impressionData);
    }

    public void setAdEventListener(L listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) listener.onAdFailedToShow(new AdError("no activity"));
            return;
        }
        Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismissed();
        });
        // A plain dialog is shown here; the real SDK opens its own AdActivity.
        dialog.show();
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData());
            onShown();
        }
    }

    /** Called after the shown events, with a listener set. */
    protected void onShown() {
    }
}

// Stand-in for com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter of the Yandex Mobile
// Ads SDK (com.yandex.android:mobileads, not served): the base class the SDK loads a network's interstitial
// adapter through, and the listener the adapter reports to.
package com.monetization.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;

import java.util.Map;

public abstract class MediatedInterstitialAdapter {

    public abstract MediatedAdapterInfo getAdapterInfo();

    public abstract boolean isLoaded();

    public abstract void loadInterstitial(Context context,
                                          MediatedInterstitialAdapterListener listener,
                                          Map<String, ? extends Object> localExtras,
                                          Map<String, String> serverExtras);

    public abstract void onInvalidate();

    public abstract void showInterstitial(Activity activity);

    public interface MediatedInterstitialAdapterListener {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad(MediatedAdRequestError error);

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }
}

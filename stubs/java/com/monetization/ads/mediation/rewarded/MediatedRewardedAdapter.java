// Stand-in for com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter of the Yandex Mobile Ads SDK
// (com.yandex.android:mobileads, not served): the base class the SDK loads a network's rewarded adapter through.
package com.monetization.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;

import java.util.Map;

public abstract class MediatedRewardedAdapter {

    public abstract MediatedAdapterInfo getAdapterInfo();

    public abstract boolean isLoaded();

    public abstract void loadRewardedAd(Context context,
                                        MediatedRewardedAdapterListener listener,
                                        Map<String, ? extends Object> localExtras,
                                        Map<String, String> serverExtras);

    public abstract void onInvalidate();

    public abstract void showRewardedAd(Activity activity);
}

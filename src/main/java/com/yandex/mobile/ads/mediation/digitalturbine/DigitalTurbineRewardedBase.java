/*
 * Adapts the network's rewarded ads to the mediation rewarded-adapter contract. loadRewardedAd
 * reads the extras, applies consent through the PrivacyConfigurator, gets a new ad from the
 * AdFactory and keeps it in the ad field. isLoaded, showRewardedAd and onInvalidate all act on
 * that field. Every load failure, whether from missing ids or a thrown error, is reported with
 * error code 2 through the ErrorFactory.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class DigitalTurbineRewardedBase extends MediatedRewardedAdapter {
    private final ErrorFactory errorFactory;
    private final AdFactory adFactory;
    private final DigitalTurbineExtras.DataParserFactory dataParserFactory;
    private final PrivacyConfigurator privacyConfigurator;
    /**
     * The ad of the latest load; null before a load with valid ids and after onInvalidate, and
     * replaced each time a load with ids starts.
     */
    private RewardedAd ad;

    @VisibleForTesting
    public DigitalTurbineRewardedBase(ErrorFactory errorFactory,
                                      AdFactory adFactory,
                                      DigitalTurbineExtras.DataParserFactory dataParserFactory,
                                      PrivacyConfigurator privacyConfigurator) {
        Intrinsics.checkNotNull(errorFactory, "errorFactory");
        Intrinsics.checkNotNull(adFactory, "adFactory");
        Intrinsics.checkNotNull(dataParserFactory, "dataParserFactory");
        Intrinsics.checkNotNull(privacyConfigurator, "privacyConfigurator");
        this.errorFactory = errorFactory;
        this.adFactory = adFactory;
        this.dataParserFactory = dataParserFactory;
        this.privacyConfigurator = privacyConfigurator;
    }

    /**
     * Builds the default collaborators, the same kinds DigitalTurbineFactories hands out, for use
     * without injection.
     */
    public DigitalTurbineRewardedBase() {
        this.errorFactory = new ErrorFactory();
        this.adFactory = DigitalTurbineFactories.createAdFactory();
        this.dataParserFactory = new DigitalTurbineExtras.DataParserFactory();
        this.privacyConfigurator = DigitalTurbineFactories.createPrivacyConfigurator();
    }

    @Override
    public void onInvalidate() {
        // Reads the field once into a local so the null check and destroy act on the same object.
        final RewardedAd rewardedAd = ad;
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        ad = null;
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("8.3.7.0")
                .setNetworkName("digitalturbine")
                .setNetworkSdkVersion("8.3.7.0")
                .build();
    }

    @Override
    public boolean isLoaded() {
        final RewardedAd rewardedAd = ad;
        // True only while an ad exists and the network reports it ready; false before any load and
        // after invalidation.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void loadRewardedAd(Context context,
                               MediatedRewardedAdapterListener listener,
                               Map<String, ? extends Object> localExtras,
                               Map<String, String> serverExtras) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(listener, "listener");
        Intrinsics.checkNotNull(localExtras, "localExtras");
        Intrinsics.checkNotNull(serverExtras, "serverExtras");
        // As on the interstitial side: consent first, then the ids; any throwable becomes a load
        // failure with code 2.
        try {
            final DigitalTurbineExtras extras = new DigitalTurbineExtras(localExtras, serverExtras);
            // Consent is applied even when the ids then turn out to be missing, since it runs
            // before getSlotIds.
            this.privacyConfigurator.applyConsent(context, extras.getUserConsent(), extras.getAgeRestrictedUser());
            final DigitalTurbineIdentifiers identifiers = extras.getSlotIds();
            if (identifiers == null) {
                listener.onRewardedAdFailedToLoad(
                        errorFactory.create(2, "Digital Turbine SDK requires a valid app_id and slot_id"));
            } else {
                final DigitalTurbineRewardedAd rewardedAd = adFactory.createRewardedAd();
                // Stored before load starts so that onInvalidate can destroy an ad whose load is
                // still in progress.
                ad = rewardedAd;
                rewardedAd.load(context, identifiers.getAppId(), identifiers.getSlotId(),
                        new RewardedSlotListener(identifiers.getSlotId(), listener));
            }
        } catch (Throwable throwable) {
            final String message = throwable.getMessage();
            // A throwable with no message, such as a bare NullPointerException, is reported as
            // Unknown reason.
            listener.onRewardedAdFailedToLoad(errorFactory.create(2, message == null ? "Unknown reason" : message));
        }
    }

    @Override
    public void showRewardedAd(Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        final RewardedAd rewardedAd = ad;
        // Without a loaded ad the call does nothing, and no error is reported to the listener.
        if (rewardedAd != null) {
            rewardedAd.show(activity);
        }
    }
}

/*
 * Loads and shows a Digital Turbine interstitial for the mediation SDK. loadInterstitial wraps the
 * maps in DigitalTurbineExtras, applies consent through the privacy configurator and resolves the
 * ids. It then creates a fullscreen ad from the ad factory, stores it in interstitialAd and loads
 * it with a slot listener that forwards results to the mediation listener. isLoaded,
 * showInterstitial and onInvalidate all act on that stored ad. A failure before or while starting
 * the load is reported as a MediatedAdRequestError with code 2.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public class DigitalTurbineInterstitialBase extends MediatedInterstitialAdapter {

    @NotNull
    private final ErrorFactory errorFactory;
    @NotNull
    private final AdFactory adFactory;
    @NotNull
    private final DigitalTurbineExtras.DataParserFactory dataParserFactory;
    @NotNull
    private final PrivacyConfigurator privacyConfigurator;

    /**
     * Set each time the ids pass the check, and null before any such load and after onInvalidate.
     */
    @Nullable
    private DigitalTurbineAd interstitialAd;

    /**
     * Builds its own collaborators, whereas the second constructor takes them as arguments so
     * tests can substitute them.
     */
    public DigitalTurbineInterstitialBase() {
        this.errorFactory = new ErrorFactory();
        this.adFactory = DigitalTurbineFactories.createAdFactory();
        this.dataParserFactory = new DigitalTurbineExtras.DataParserFactory();
        this.privacyConfigurator = DigitalTurbineFactories.createPrivacyConfigurator();
    }

    @VisibleForTesting
    public DigitalTurbineInterstitialBase(
            @NotNull ErrorFactory errorFactory,
            @NotNull AdFactory adFactory,
            @NotNull DigitalTurbineExtras.DataParserFactory dataParserFactory,
            @NotNull PrivacyConfigurator privacyConfigurator
    ) {
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        Intrinsics.checkNotNullParameter(adFactory, "adFactory");
        Intrinsics.checkNotNullParameter(dataParserFactory, "dataParserFactory");
        Intrinsics.checkNotNullParameter(privacyConfigurator, "privacyConfigurator");
        this.errorFactory = errorFactory;
        this.adFactory = adFactory;
        this.dataParserFactory = dataParserFactory;
        this.privacyConfigurator = privacyConfigurator;
    }

    @Override
    @NotNull
    public MediatedAdapterInfo getAdapterInfo() {
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("8.3.7.0")
                .setNetworkName("digitalturbine")
                .setNetworkSdkVersion("8.3.7.0")
                .build();
    }

    @Override
    public boolean isLoaded() {
        DigitalTurbineAd ad = this.interstitialAd;
        // Returns false before any load, after onInvalidate, or while the network ad reports it is
        // not ready.
        return ad != null && ad.isReady();
    }

    @Override
    public void loadInterstitial(
            @NotNull Context context,
            @NotNull MediatedInterstitialAdapterListener listener,
            @NotNull Map<String, ? extends Object> localExtras,
            @NotNull Map<String, String> serverExtras
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");

        try {
            this.dataParserFactory.getClass();
            DigitalTurbineExtras extras = new DigitalTurbineExtras(localExtras, serverExtras);

            // Consent is applied before the ids are checked, so it takes effect even when the
            // request then fails for missing ids.
            this.privacyConfigurator.applyConsent(context, extras.getUserConsent(), extras.getAgeRestrictedUser());

            DigitalTurbineIdentifiers identifiers = extras.getSlotIds();
            String appId = identifiers != null ? identifiers.getAppId() : null;
            String slotId = identifiers != null ? identifiers.getSlotId() : null;

            // getSlotIds already returns null for blank ids, so this mainly catches a null result.
            // Neither case creates an ad.
            if (appId == null || appId.length() == 0 || slotId == null || slotId.length() == 0) {
                this.errorFactory.getClass();
                listener.onInterstitialFailedToLoad(
                        new MediatedAdRequestError(2, "Digital Turbine SDK requires a valid app_id and slot_id")
                );
            } else {
                DigitalTurbineFullscreenAd fullscreenAd = this.adFactory.createInterstitialAd();
                // The ad is stored before load is called so that isLoaded, showInterstitial and
                // onInvalidate can reach it from that point on.
                this.interstitialAd = fullscreenAd;

                fullscreenAd.load(
                        context,
                        appId,
                        slotId,
                        new InterstitialSlotListener(slotId, listener, this.errorFactory)
                );
            }
        } catch (Throwable throwable) {
            this.errorFactory.getClass();
            // Any throwable, including one from consent handling or the factory, becomes a load
            // failure instead of propagating. A null message is reported as "Unknown reason".
            String message = throwable.getMessage();
            listener.onInterstitialFailedToLoad(
                    new MediatedAdRequestError(2, message == null ? "Unknown reason" : message)
            );
        }
    }

    @Override
    public void showInterstitial(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        DigitalTurbineAd ad = this.interstitialAd;
        // Calling this before a load or after onInvalidate does nothing and notifies no listener.
        if (ad != null) {
            ad.show(activity);
        }
    }

    @Override
    public void onInvalidate() {
        DigitalTurbineAd ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }
        // Clearing the field makes isLoaded return false and means a repeated onInvalidate does
        // not destroy the same ad twice.
        this.interstitialAd = null;
    }
}

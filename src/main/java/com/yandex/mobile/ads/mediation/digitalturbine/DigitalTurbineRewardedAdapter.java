package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

import com.monetization.ads.embedded.guava.annotations.VisibleForTesting;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;

import unnamed.ParameterChecks;

/**
 * Rewarded mediation adapter for the digitalturbine network. It holds at most one RewardedAd at a
 * time.
 */
public class DigitalTurbineRewardedAdapter extends MediatedRewardedAdapter {
    private final ErrorFactory errorFactory;
    private final ViewFactory viewFactory;
    private final DataParser.Factory dataParserFactory;
    private final PrivacyConfigurator privacyConfigurator;
    private RewardedAd ad;

    /**
     * Lets tests inject every collaborator; each one must be non-null.
     */
    @VisibleForTesting
    public DigitalTurbineRewardedAdapter(ErrorFactory errorFactory,
                                         ViewFactory viewFactory,
                                         DataParser.Factory dataParserFactory,
                                         PrivacyConfigurator privacyConfigurator) {
        ParameterChecks.checkNotNull(errorFactory, "errorFactory");
        ParameterChecks.checkNotNull(viewFactory, "viewFactory");
        ParameterChecks.checkNotNull(dataParserFactory, "dataParserFactory");
        ParameterChecks.checkNotNull(privacyConfigurator, "privacyConfigurator");
        this.errorFactory = errorFactory;
        this.viewFactory = viewFactory;
        this.dataParserFactory = dataParserFactory;
        this.privacyConfigurator = privacyConfigurator;
    }

    /**
     * Production constructor, which builds the default collaborators itself.
     */
    public DigitalTurbineRewardedAdapter() {
        this.errorFactory = new ErrorFactory();
        this.viewFactory = DigitalTurbineFactories.createViewFactory();
        this.dataParserFactory = new DataParser.Factory();
        this.privacyConfigurator = DigitalTurbineFactories.createPrivacyConfigurator();
    }

    @Override
    public void onInvalidate() {
        // The field is copied to a local so the null check and the call act on the same reference.
        final RewardedAd rewardedAd = ad;
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        // Cleared even when it is already null, so isLoaded() reports false after invalidation.
        ad = null;
    }

    @Override
    public MediatedAdapterInfo getAdapterInfo() {
        // The adapter and network SDK versions are reported as the same string. Keep both in step
        // when upgrading.
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("8.3.7.0")
                .setNetworkName("digitalturbine")
                .setNetworkSdkVersion("8.3.7.0")
                .build();
    }

    @Override
    public boolean isLoaded() {
        final RewardedAd rewardedAd = ad;
        // Reports loaded only when an ad exists and the ad itself says it is ready.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void showRewardedAd(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
        final RewardedAd rewardedAd = ad;
        // Showing with no ad is silently a no-op; the caller gets no error.
        if (rewardedAd != null) {
            rewardedAd.show(activity);
        }
    }
}

/*
 * Loads and shows a rewarded fullscreen video ad through the ad SDK. load records the slot ID and
 * listener and initializes the SDK. RewardedInitCallback then calls the static loadAd, which
 * replaces any previous spot, attaches a fullscreen video unit controller, registers one
 * RewardedEventsListener for both display and reward events plus an AdRequestResultReporter, and
 * requests the ad. Those listeners look up the slot ID and listener on this object through the
 * static getters, so destroy() clearing slotId silences them.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalTurbineRewardedAd implements RewardedAd {
    private final SdkInitializer initializer;
    private final InneractiveAdSpotManager spotManager;
    private RewardedAd.RewardedAdEventListener listener;

    /**
     * Non-null only between load and destroy; every listener checks it before forwarding.
     */
    private String slotId;


    private InneractiveAdSpot adSpot;

    public DigitalTurbineRewardedAd(
            DigitalTurbineInitializer initializer,
            InneractiveAdSpotManager spotManager
    ) {
        Intrinsics.checkNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.spotManager = spotManager;
    }

    public static final String getSlotId(DigitalTurbineRewardedAd ad) {
        return ad.slotId;
    }

    /**
     * Destroying the earlier spot first means a repeated load keeps a single live spot.
     */
    public static final void loadAd(DigitalTurbineRewardedAd ad, String slotId) {
        final InneractiveAdSpot previousSpot = ad.adSpot;
        if (previousSpot != null) {
            previousSpot.destroy();
        }
        ad.adSpot = ad.spotManager.createSpot();
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        unitController.addContentController(new InneractiveFullscreenVideoContentController());
        final InneractiveAdSpot spot = ad.adSpot;
        if (spot != null) {
            spot.addUnitController(unitController);
        }
        // A single instance serves both roles, so display and reward events share the same slot
        // and listener lookup on this ad.
        final RewardedEventsListener eventsListener = new RewardedEventsListener(ad);
        unitController.setEventsListener(eventsListener);
        // The SDK calls the rewarded listener when the user has watched the ad to completion.
        unitController.setRewardedListener(eventsListener);
        final InneractiveAdSpot requestSpot = ad.adSpot;
        if (requestSpot != null) {
            requestSpot.setRequestListener(new AdRequestResultReporter(ad));
        }
        final InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        if (ad.adSpot != null) {
            ad.adSpot.requestAd(request);
        }
    }

    public static final RewardedAd.RewardedAdEventListener getListener(DigitalTurbineRewardedAd ad) {
        return ad.listener;
    }

    public final void load(Context context,
                          String appId,
                          String slotId,
                          RewardedSlotListener listener) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(appId, "appId");
        Intrinsics.checkNotNull(slotId, "slotId");
        Intrinsics.checkNotNull(listener, "listener");

        this.listener = listener;
        this.slotId = slotId;

        // Storing the listener and slot before initializing lets the request and event listeners
        // created later in loadAd read them from this object.
        initializer.initialize(context, appId, new RewardedInitCallback(this, slotId, listener));
    }

    @Override
    public final boolean isReady() {
        // False until loadAd has created a spot and the SDK reports it ready, and false again
        // after destroy.
        final InneractiveAdSpot spot = adSpot;
        return spot != null && spot.isReady();
    }

    @Override
    public final void show(Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        final InneractiveAdSpot spot = adSpot;

        // show fails silently: with no spot, or with a non-fullscreen selected controller, nothing
        // is displayed and no event is sent.
        final InneractiveUnitController controller = (spot != null) ? spot.getSelectedUnitController() : null;
        final InneractiveFullscreenUnitController fullscreenController = controller instanceof InneractiveFullscreenUnitController
                ? (InneractiveFullscreenUnitController) controller
                : null;
        if (fullscreenController != null) {
            fullscreenController.show(activity);
        }
    }

    @Override
    public final void destroy() {
        final InneractiveAdSpot spot = adSpot;

        if (spot != null) {
            spot.destroy();
        }
        // The listener reference is kept; the null slotId alone is what stops forwarding.
        adSpot = null;
        slotId = null;
    }
}

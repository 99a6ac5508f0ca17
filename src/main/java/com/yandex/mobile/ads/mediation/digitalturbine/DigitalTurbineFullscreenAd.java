/*
 * Loads and shows a fullscreen video ad through the ad SDK. load stores the slot ID and listener,
 * then initializes the SDK. On success, FullscreenInitCallback calls the static loadAd, which
 * swaps in a fresh ad spot, attaches a fullscreen unit controller with video content plus event
 * and request listeners, and requests the ad. Those listeners hold this object and read slotId and
 * listener back through the static getters, so clearing slotId in destroy() stops all later
 * forwarding. While no spot exists, isReady is false and show does nothing.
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
import com.fyber.inneractive.sdk.flow.Q;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalTurbineFullscreenAd implements DigitalTurbineAd {
    private final SdkInitializer initializer;
    private final InneractiveAdSpotManager spotManager;
    private DigitalTurbineAd.AdStateListener listener;

    /**
     * Set by load and cleared by destroy; the request and event listeners forward nothing while it
     * is null.
     */
    private String slotId;


    private InneractiveAdSpot adSpot;

    public DigitalTurbineFullscreenAd(
            DigitalTurbineInitializer initializer,
            InneractiveAdSpotManager spotManager
    ) {
        Intrinsics.checkNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.spotManager = spotManager;
    }

    public static final String getSlotId(DigitalTurbineFullscreenAd ad) {
        return ad.slotId;
    }

    /**
     * Any earlier spot is destroyed first, so a second load leaves only one live spot.
     */
    public static final void loadAd(DigitalTurbineFullscreenAd ad, String slotId) {
        final InneractiveAdSpot previousSpot = ad.adSpot;
        if (previousSpot != null) {
            previousSpot.destroy();
        }
        ad.adSpot = ad.spotManager.createSpot();
        Q unitController = new InneractiveFullscreenUnitController();
        unitController.addContentController(new InneractiveFullscreenVideoContentController());
        final InneractiveAdSpot spot = ad.adSpot;
        if (spot != null) {
            spot.addUnitController(unitController);
        }
        // The events listener keeps a reference to this ad rather than to the slot, so it sees the
        // current slot ID and listener at each event.
        unitController.setEventsListener(new InterstitialEventsListener(ad));
        final InneractiveAdSpot requestSpot = ad.adSpot;
        if (requestSpot != null) {
            requestSpot.setRequestListener(new AdRequestResultListener(ad));
        }
        final InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        if (ad.adSpot != null) {
            ad.adSpot.requestAd(request);
        }
    }

    public static final DigitalTurbineAd.AdStateListener getListener(DigitalTurbineFullscreenAd ad) {
        return ad.listener;
    }

    public final void load(Context context,
                          String appId,
                          String slotId,
                          InterstitialSlotListener listener) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(appId, "appId");
        Intrinsics.checkNotNull(slotId, "slotId");
        Intrinsics.checkNotNull(listener, "listener");

        this.listener = listener;
        this.slotId = slotId;

        // The listener and slot are stored before initializing because the request and event
        // listeners created later in loadAd read them back from this object.
        initializer.initialize(context, appId, new FullscreenInitCallback(this, slotId, listener));
    }

    @Override
    public final boolean isReady() {
        final InneractiveAdSpot spot = adSpot;
        return spot != null && spot.isReady();
    }

    @Override
    public final void show(Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        final InneractiveAdSpot spot = adSpot;

        // With no spot, or with a selected controller that is not fullscreen, show returns without
        // displaying anything and without reporting an error.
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
        // The listener is kept, but with slotId null every SDK callback still bound to this ad is
        // ignored.
        adSpot = null;
        slotId = null;
    }
}

/*
 * Drives the interstitial and rewarded adapters end to end against the ad SDK's unit controllers,
 * with FakeSpot standing in for each ad spot and Events recording every callback as a string. Each
 * load through interstitial() or rewarded() creates a spot through the shared AdFactory, whose
 * manager stores it in the spot field, so the test always drives the most recently created spot.
 * The test then plays the SDK's answers. It calls the request listener the adapter registered on
 * the spot, or the display and reward listeners on the controller the adapter attached. Assertions
 * compare the ordered event log, so both which callbacks fire and their order matter.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.d;
import com.fyber.inneractive.sdk.flow.G;
import com.fyber.inneractive.sdk.flow.x;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.monetization.ads.mediation.rewarded.MediatedReward;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;
import com.yandex.mobile.ads.mediation.interstitial.DigitalTurbineInterstitialAdapter;
import com.yandex.mobile.ads.mediation.rewarded.DigitalTurbineRewardedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The adapters over the real Fyber SDK, the test playing the ad SDK mediation's part and the SDK's answers
 * through the listeners the adapters registered. The SDK's manager is marked initialized (it holds the app
 * context), and the AdFactory's spots only record the request, so nothing goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalTurbineAdaptersTest {
    /**
     * This is the description both adapters report when app_id or slot_id is missing; the first
     * test expects it verbatim after each adapter's "failed: " prefix.
     */
    private static final String NO_IDS = "Digital Turbine SDK requires a valid app_id and slot_id";

    /**
     * One log is shared by every adapter in a test, so the assertions see interstitial and
     * rewarded callbacks interleaved in the order they arrived.
     */
    private final Events events = new Events();
    /**
     * It is reassigned on each createSpot call, so after several loads it refers only to the
     * latest spot; any answer to a request must be given before the next load.
     */
    private FakeSpot spot;
    /**
     * Every adapter from interstitial() and rewarded() shares this factory, whose manager hands
     * out a fresh FakeSpot on each createSpot call.
     */
    private final AdFactory adFactory = new AdFactory(new InneractiveAdSpotManager() {
        @Override
        public InneractiveAdSpot createSpot() {
            spot = new FakeSpot();
            return spot;
        }
    });
    /**
     * It is built through Robolectric's lifecycle so its shadow can report the activities it
     * starts when an ad is shown.
     */
    private Activity activity;

    @Before
    public void setUp() {
        d.a.a = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void missingIdsAndFailedRequestsReachTheListener() {
        // Each of these two adapters gets only one of the two ids, so each reports the NO_IDS
        // failure at once, ahead of the entries the later loads add.
        new DigitalTurbineInterstitialAdapter().loadInterstitial(activity, events, Map.of(), Map.of("app_id", "app-1"));
        new DigitalTurbineRewardedAdapter().loadRewardedAd(activity, events, Map.of(), Map.of("slot_id", "slot-1"));
        interstitial().loadInterstitial(activity, events, Map.of(), Map.of("app_id", "app-1", "slot_id", "slot-1"));
        // The interstitial's request is answered before the rewarded load replaces spot; the log
        // shows the error code's name, here NO_FILL, as the failure description.
        spot.requestListener.onInneractiveFailedAdRequest(spot, InneractiveErrorCode.NO_FILL);
        rewarded().loadRewardedAd(activity, events, Map.of(), Map.of("app_id", "app-1", "slot_id", "slot-2"));
        spot.requestListener.onInneractiveFailedAdRequest(spot, InneractiveErrorCode.CONNECTION_ERROR);

        // The expected order is the two id failures first, then the two SDK failures in the order
        // they were answered.
        assertEquals(List.of("interstitial failed: " + NO_IDS, "rewarded failed: " + NO_IDS,
                "interstitial failed: NO_FILL", "rewarded failed: CONNECTION_ERROR"), events.log);
    }

    @Test
    public void interstitialLoadsShowsAndReportsItsEvents() {
        DigitalTurbineInterstitialBase adapter = interstitial();
        // A true age_restricted_user local extra is expected to mark the SDK's current user as a
        // child, which is checked right after the load.
        adapter.loadInterstitial(activity, events, Map.of("age_restricted_user", true),
                Map.of("app_id", "app-1", "slot_id", "slot-1"));
        assertTrue(InneractiveAdManager.isCurrentUserAChild());
        // The spot id of the request the adapter passed to requestAd is the slot id, not the app
        // id.
        assertEquals("slot-1", spot.request.getSpotId());
        answerReady();
        // The adapter counts as loaded once the spot reports ready and the request listener has
        // reported success.
        assertTrue(adapter.isLoaded());

        adapter.showInterstitial(activity);
        assertShownByTheSdk();
        // These calls reach the listener the adapter set on the controller, and each maps to one
        // event: impression to shown, click to clicked, dismissal to dismissed.
        spot.displayListener().onAdImpression(spot);
        spot.displayListener().onAdClicked(spot);
        spot.displayListener().onAdDismissed(spot);

        assertEquals(List.of("interstitial loaded", "interstitial shown", "interstitial clicked",
                "interstitial dismissed"), events.log);
    }

    @Test
    public void rewardedCompletionReachesOnRewarded() {
        DigitalTurbineRewardedBase adapter = rewarded();
        // A single composite_id "app-2|slot-2" replaces the separate ids, and the part after the
        // bar becomes the requested spot id, as the next line checks.
        adapter.loadRewardedAd(activity, events, Map.of(), Map.of("composite_id", "app-2|slot-2"));
        assertEquals("slot-2", spot.request.getSpotId());
        answerReady();

        adapter.showRewardedAd(activity);
        assertShownByTheSdk();
        spot.displayListener().onAdImpression(spot);
        // The reward comes through the controller's rewarded listener, not the display listener,
        // and is logged between shown and dismissed.
        spot.controller.getRewardedListener().onAdRewarded(spot);
        spot.displayListener().onAdDismissed(spot);

        assertEquals(List.of("rewarded loaded", "rewarded shown", "rewarded reward", "rewarded dismissed"), events.log);
    }

    @Test
    public void anInvalidatedAdReportsNothingMore() {
        DigitalTurbineInterstitialBase adapter = interstitial();
        adapter.loadInterstitial(activity, events, Map.of(), Map.of("app_id", "app-1", "slot_id", "slot-1"));

        // The adapter is invalidated before the answer arrives, so the later ready answer must
        // produce no loaded event, and the spot must be destroyed.
        adapter.onInvalidate();
        answerReady();

        assertTrue(spot.destroyed);
        assertFalse(adapter.isLoaded());
        assertEquals(List.of(), events.log);
    }

    /**
     * This wires a new adapter to the shared adFactory so its spot lands in the spot field; the
     * other collaborators are built fresh for each adapter.
     */
    private DigitalTurbineInterstitialBase interstitial() {
        return new DigitalTurbineInterstitialBase(new ErrorFactory(), adFactory, new DigitalTurbineExtras.DataParserFactory(),
                DigitalTurbineFactories.createPrivacyConfigurator());
    }

    private DigitalTurbineRewardedBase rewarded() {
        return new DigitalTurbineRewardedBase(new ErrorFactory(), adFactory, new DigitalTurbineExtras.DataParserFactory(),
                DigitalTurbineFactories.createPrivacyConfigurator());
    }

    /** The request comes back filled and the spot is ready. */
    private void answerReady() {
        // This is set first so the spot already reports ready when the success callback runs.
        spot.ready = true;
        spot.requestListener.onInneractiveSuccessfulAdRequest(spot);
    }

    /** The SDK's unit controller opens its fullscreen activity for the spot. */
    private void assertShownByTheSdk() {
        // It takes the next activity started from the test activity; if the show started none,
        // this is null and getComponent below throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InneractiveFullscreenAdActivity.class.getName(), started.getComponent().getClassName());
        // "fake-spot" is FakeSpot's local unique id, so the spotId extra carries the spot's local
        // id rather than the requested slot id.
        assertEquals("fake-spot", started.getStringExtra("spotId"));
    }

    /** A spot with no network behind it: it keeps what the adapter gives it. */
    static class FakeSpot implements G {
        /**
         * This is set by addUnitController; after show, the test reads the display and reward
         * listeners from it.
         */
        InneractiveFullscreenUnitController controller;
        RequestListener requestListener;
        InneractiveAdRequest request;
        boolean ready;
        boolean destroyed;

        /**
         * The cast expects the adapter to have set a fullscreen events listener, and any other
         * kind fails here with a ClassCastException.
         */
        InneractiveFullscreenAdEventsListener displayListener() {
            return (InneractiveFullscreenAdEventsListener) controller.getEventsListener();
        }

        /**
         * It keeps the controller and links it back to this spot; the cast assumes only fullscreen
         * controllers are added.
         */
        @Override public void addUnitController(InneractiveUnitController c) {
            controller = (InneractiveFullscreenUnitController) c;
            controller.setAdSpot(this);
        }
        @Override public void removeUnitController(InneractiveUnitController c) { }
        @Override public InneractiveUnitController getSelectedUnitController() { return controller; }
        @Override public void setRequestListener(RequestListener listener) { requestListener = listener; }
        /**
         * It only records the request, which the test inspects and answers later through
         * requestListener.
         */
        @Override public void requestAd(InneractiveAdRequest request) { this.request = request; }
        /**
         * It throws a NullPointerException if called before requestAd.
         */
        @Override public String getRequestedSpotId() { return request.getSpotId(); }
        @Override public String getLocalUniqueId() { return "fake-spot"; }
        /**
         * It returns what answerReady set, which is false until then.
         */
        @Override public boolean isReady() { return ready; }
        @Override public x getAdContent() { return null; }
        /**
         * It only sets the flag that anInvalidatedAdReportsNothingMore asserts.
         */
        @Override public void destroy() { destroyed = true; }
        @Override public void setMediationName(InneractiveMediationName name) { }
        @Override public InneractiveMediationName getMediationName() { return null; }
        @Override public void setMediationName(String name) { }
        @Override public String getMediationNameString() { return null; }
        @Override public InneractiveAdRequest getCurrentProcessedRequest() { return request; }
        @Override public void setMediationVersion(String version) { }
        @Override public String getMediationVersion() { return null; }
        @Override public void loadAd(String markup) { }
        @Override public void a() { }
    }

    /**
     * It implements both listener interfaces so one log records every adapter in a test, with each
     * entry prefixed by the ad kind.
     */
    static class Events implements MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
            MediatedRewardedAdapterListener {
        final List<String> log = new ArrayList<>();

        @Override public void onInterstitialLoaded() { log.add("interstitial loaded"); }
        @Override public void onInterstitialFailedToLoad(MediatedAdRequestError error) {
            log.add("interstitial failed: " + error.getDescription());
        }
        @Override public void onInterstitialShown() { log.add("interstitial shown"); }
        @Override public void onInterstitialClicked() { log.add("interstitial clicked"); }
        @Override public void onInterstitialDismissed() { log.add("interstitial dismissed"); }
        @Override public void onRewardedAdLoaded() { log.add("rewarded loaded"); }
        @Override public void onRewardedAdFailedToLoad(MediatedAdRequestError error) {
            log.add("rewarded failed: " + error.getDescription());
        }
        @Override public void onRewardedAdShown() { log.add("rewarded shown"); }
        @Override public void onRewardedAdClicked() { log.add("rewarded clicked"); }
        @Override public void onRewardedAdDismissed() { log.add("rewarded dismissed"); }
        /**
         * The reward object is not logged, so the test passes whatever reward the adapter reports,
         * null included.
         */
        @Override public void onRewarded(MediatedReward reward) { log.add("rewarded reward"); }
    }
}

package com.quaririx.deephousemusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.manager.SongHistoryManager;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AdsManager;
import unnamed.BaseListAdapter;
import unnamed.DatabaseManager;
import unnamed.FavoriteRadioAdapter;
import unnamed.PlayerManager;
import unnamed.PodCastApi;

/**
 * What the tests share. As a rule: the stand-in server with every outside base URL pointed at it, and fresh
 * process-wide singletons (each test has a new application). Helpers: the main screen, its lists, waiting
 * for background work.
 */
public final class AccountTestSupport extends ExternalResource {
    /**
     * The settings that must point at the test server. The podcast setting is set separately
     * because it also carries a path.
     */
    private static final String[] HOSTS = {XRadioNetUtils.RADIO_API_URL_PROPERTY, "audius.proxy.host", "audius.stream.host"};

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = StubServer.start();
        // Set in the rule, which runs before setUp, so requests made while the activity starts
        // already go to the server.
        for (String setting : HOSTS) System.setProperty(setting, server.baseUrl());
        System.setProperty(PodCastApi.ITUNES_API_URL_PROPERTY, server.baseUrl() + "/podcast");
        // Clearing each class's static instance field drops any singleton left by an earlier test.
        // A class without that field fails here with NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{TotalDataManager.class, DatabaseManager.class, SongHistoryManager.class,
                AdsManager.class, PlayerManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Override
    protected void after() {
        // Cleared after each test so that a later test in the same JVM cannot reach a stopped
        // server.
        for (String setting : HOSTS) System.clearProperty(setting);
        System.clearProperty(PodCastApi.ITUNES_API_URL_PROPERTY);
        server.stop();
    }

    public static ActivityController<MainActivity> startMain() {
        // setup drives the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lays a view out at a phone's screen size, so that lists bind the rows a person would see. */
    public static void layOut(View view) {
        // Exactly 1080 by 1920. Without a layout, a RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recycler_view);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The radios a list shows, placeholders left out. */
    public static ArrayList<RadioModel> radios(Fragment fragment) {
        ArrayList<RadioModel> radios = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        if (adapter instanceof FavoriteRadioAdapter) {
            for (RadioModel model : ((FavoriteRadioAdapter) adapter).getListRadios()) {
                if (!model.isEmptyModel()) radios.add(model);
            }
        }
        return radios;
    }

    /** The laid-out row of the radio at index among the real rows. */
    public static View row(Fragment fragment, int index) {
        RecyclerView recyclerView = list(fragment);
        // Header rows come first, so the adapter position is the header count plus index;
        // scrolling and laying out again binds that row.
        int position = ((BaseListAdapter<?>) recyclerView.getAdapter()).getHeaderCount() + index;
        recyclerView.scrollToPosition(position);
        layOut(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last service intent the app sent. */
    public static Intent lastStartedService() {
        Intent intent = null;
        // Drains the queue of started services, one per call, so the queue is empty afterwards.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            intent = next;
        }
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the window, as laid out now, keeps the screen on (by its own flag or a view shown in it). */
    public static boolean keepsScreenOn(Activity activity) {
        // Pending work runs first, so the flags reflect the latest view state.
        idle();
        int flags = activity.getWindow().getDecorView().getViewRootImpl().getWindowFlags();
        return (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Closes the interstitial that shows before a detail screen (the stand-in ad's dialog), as the user does. */
    public static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
        ad.dismiss();
        idle();
    }

    /**
     * Runs the main looper, its clock going on in steps of 50 ms, until the condition holds
     * (background requests post back to it); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock time bounds the wait, because the looper's clock is advanced by this loop
        // itself.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real 20 ms pause lets background threads finish and post their results.
            LockSupport.parkNanos(20_000_000L);
        }
        idle();
    }

    /**
     * For the player's quick states: runs the main looper one task at a time until the condition holds; when no
     * task is due the clock goes on by stepMs (with 0 it stands still, and so does a player that has its stream).
     * Fails after 30 s.
     */
    public static void runUntil(BooleanSupplier condition, long stepMs) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Due tasks run one at a time so the condition is checked after each; the clock moves
            // only when none is due.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + stepMs);
                LockSupport.parkNanos(5_000_000L);
            }
        }
    }
}

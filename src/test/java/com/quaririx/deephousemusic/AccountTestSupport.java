package com.quaririx.deephousemusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.UserModel;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AdsManager;
import unnamed.AppPrefs;

/** What the tests share: the stand-in server, a signed-in user, fresh singletons, waiting for background work. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the stand-in server and points the radio backend at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopServer(StubServer server) {
        System.clearProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY);
        if (server != null) server.stop();
    }

    /** Stores the stand-in server's user Alice as the app does after her sign-in. */
    public static void signInAlice(android.content.Context context) {
        UserModel alice = new Gson().fromJson("{\"id\":11,\"name\":\"Alice Martin\",\"email\":\"alice@mail.example\","
                + "\"token\":\"tok-alice-7f3a\"}", UserModel.class);
        AppPrefs.saveUser(context, alice);
    }

    /** The ads singleton keeps the context of the test that created it. */
    public static void resetAds(android.content.Context context) {
        AdsManager.getInstance(context).release();
    }

    /** TotalDataManager is process-wide; each test has a new application, so it gets a new manager too. */
    public static void resetDataManager() throws Exception {
        Field instance = TotalDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Closes the interstitial that shows before a detail screen (the stand-in ad's dialog), as the user does. */
    public static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going on in steps of 50 ms, until the condition holds
     * (background requests post back to it); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(20_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For the player, whose states follow each other quickly: runs the main looper one task at a
     * time, the condition checked after each, until it holds; when no task is due the clock goes on
     * by stepMs (with 0 it stands still, and so does a player that has its stream). Fails after 30 s.
     */
    public static void runUntil(BooleanSupplier condition, long stepMs) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + stepMs);
                LockSupport.parkNanos(5_000_000L);
            }
        }
    }
}

package com.quaririx.deephousemusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.UserModel;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AdsManager;
import unnamed.AppPrefs;

/** What the account tests share: the stand-in server, a signed-in user, waiting for background work. */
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

    /** Runs the main looper until the condition holds (background requests post back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

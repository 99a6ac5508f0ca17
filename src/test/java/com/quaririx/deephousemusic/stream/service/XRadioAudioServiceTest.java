package com.quaririx.deephousemusic.stream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.robolectric.RuntimeEnvironment;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class XRadioAudioServiceTest {

    private StubServer server;
    private Application app;
    private ServiceController<XRadioAudioService> controller;
    private XRadioAudioService service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /** The stations of the backend, as the app's lists get them. */
    private ArrayList<RadioModel> stations() {
        return XRadioNetUtils.getRadios(app, 0, 3).getListModels();
    }

    /** What MainActivity does: the queue into PlayerManager, then the service's play action. */
    private void handOver(RadioModel station, ArrayList<RadioModel> queue) {
        PlayerManager.getInstance().setPlaylist(queue);
        PlayerManager.getInstance().selectModel(station);
        controller = Robolectric.buildService(XRadioAudioService.class,
                new Intent(app.getPackageName() + ".action.ACTION_PLAY")).create().startCommand(0, 1);
        service = controller.get();
    }

    private int state() {
        PlaybackStateCompat state = service.mediaSession.getController().getPlaybackState();
        return state != null ? state.getState() : PlaybackStateCompat.STATE_NONE;
    }

    /** Lets the main looper and the player's threads run, in steps of 10 ms, until done. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            System.out.println("STEP state=" + state());
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void handedOverStationPlays() throws Exception {
        ArrayList<RadioModel> queue = stations();
        handOver(queue.get(0), queue);
        runUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(503);
        assertNotNull(notification);
        System.out.println("title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        MediaMetadataCompat metadata = service.mediaSession.getController().getMetadata();
        System.out.println("metadata=" + metadata);
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + i.getAction() + " " + i.getStringExtra("KEY_ACTION"));
        }
        assertEquals(queue.get(0).getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}

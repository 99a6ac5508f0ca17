/*
 * Exercises XRadioAudioService through Robolectric's ServiceController, against stations loaded
 * from the server held by the support rule. handOver mirrors MainActivity: it fills
 * PlayerManager's playlist and current station, then creates the service and sends the play
 * action. Tests then observe the media session's playback state, the player broadcasts, the
 * notification, the browse tree and the saved song history. runUntil moves the clock in steps
 * while polling. tearDown destroys any service a test left running.
 */
package com.quaririx.deephousemusic.stream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.manager.SongHistoryManager;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.SongHistoryItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import unnamed.AppPrefs;
import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class XRadioAudioServiceTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    /**
     * controller stays null for a test that never builds the service, which is why tearDown checks
     * it. A test that destroys the service itself sets it back to null so tearDown does not
     * destroy it again.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<XRadioAudioService> controller;
    private XRadioAudioService service;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
    }

    /** The first stations of the backend, as the app's lists get them. */
    private ArrayList<RadioModel> stations() {
        return XRadioNetUtils.getRadios(app, 0, 3).getListModels();
    }

    /** What MainActivity does: the queue into PlayerManager, then the service's play action. */
    private void handOver(RadioModel station, ArrayList<RadioModel> queue) {
        PlayerManager.getInstance().setPlaylist(queue);
        PlayerManager.getInstance().selectModel(station);
        controller = Robolectric.buildService(XRadioAudioService.class).create();
        service = controller.get();
        send(".action.ACTION_PLAY");
    }

    /**
     * Actions are the package name plus a suffix. startCommand gets flags 0 and start id 1.
     */
    private void send(String action) {
        controller.withIntent(new Intent(app.getPackageName() + action)).startCommand(0, 1);
    }

    /**
     * A session that has published no state yet counts as STATE_NONE, so the checks below treat it
     * as not playing.
     */
    private int state() {
        PlaybackStateCompat state = service.mediaSession.getController().getPlaybackState();
        return state != null ? state.getState() : PlaybackStateCompat.STATE_NONE;
    }

    /**
     * Both parts are needed. After a skip the state is PLAYING, but for another station, so the
     * first station's check stays false.
     */
    private boolean playing(RadioModel station) {
        return state() == PlaybackStateCompat.STATE_PLAYING && current(station);
    }

    private boolean current(RadioModel station) {
        return station.equals(PlayerManager.getInstance().getCurrentModel());
    }

    /** AccountTestSupport.runUntil with the clock on in steps of 10 ms (a stream plays out within a few steps). */
    private void runUntil(BooleanSupplier done) {
        AccountTestSupport.runUntil(done, 10);
    }

    /**
     * Robolectric keeps every broadcast sent during the test. The list therefore holds the
     * KEY_ACTION of each player broadcast in order, and counts cover the whole test.
     */
    private List<String> uiBroadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".action.ACTION_BROADCAST_PLAYER").equals(intent.getAction())) {
                actions.add(intent.getStringExtra("KEY_ACTION"));
            }
        }
        return actions;
    }

    @Test
    public void handedOverStationPlaysWithNotificationBroadcastAndTitle() {
        ArrayList<RadioModel> queue = stations();
        handOver(queue.get(0), queue);
        runUntil(() -> playing(queue.get(0)));

        // The notification is looked up by the id the service posts it under; its channel and
        // title must match the station.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(503);
        assertEquals("xradio_media_playback_channel", notification.getChannelId());
        assertEquals(queue.get(0).getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(queue.get(0).getName(), service.playbackControl.getMetadata()
                .getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertTrue(uiBroadcasts().contains(".action.ACTION_PLAY"));
    }

    @Test
    public void mediaKeyPressActsOnce() {
        ArrayList<RadioModel> queue = stations();
        handOver(queue.get(0), queue);
        runUntil(() -> playing(queue.get(0)));

        // The platform's session hands a key press to the session's callback and acts on a key
        // that the callback leaves unhandled itself (a pause key: onPause).
        MediaCallback callback = new MediaCallback(service);
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        if (!callback.onMediaButtonEvent(press)) {
            callback.onPause();
        }
        // The pause must be applied, with exactly one ACTION_PAUSE broadcast, whether it came
        // through onMediaButtonEvent or the fallback onPause.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        assertEquals(1, Collections.frequency(uiBroadcasts(), ".action.ACTION_PAUSE"));
    }

    @Test
    public void aRandomPickThatArrivesAfterTheServiceIsGoneIsDropped() {
        // No handOver here: the service is only created and loads the stations itself. idle drains
        // the main looper so that nothing else is pending when the pick is made.
        controller = Robolectric.buildService(XRadioAudioService.class).create();
        runUntil(() -> !TotalDataManager.getInstance(app).getAllRadios().isEmpty());
        AccountTestSupport.idle();

        // Polls every 20 ms for up to 10 s until the main looper is no longer idle, which shows
        // the pick has been posted.
        XRadioAudioService.playRandomStation();
        // The pick is posted to the main looper; the service is destroyed before it runs.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(20_000_000L);
        }
        // The service is destroyed before the looper runs the pick. The following idle runs it,
        // and it must send no ACTION_LOADING.
        controller.destroy();
        controller = null;
        AccountTestSupport.idle();
        assertFalse(uiBroadcasts().contains(".action.ACTION_LOADING"));
    }

    @Test
    public void stationPickedInBrowseTreeBecomesCurrentAndNextMovesOnFromIt() {
        // Five stations are loaded, and the queue holds only the first three. The favourite, index
        // 4, is therefore outside the queue.
        ArrayList<RadioModel> all = XRadioNetUtils.getRadios(app, 0, 5).getListModels();
        RadioModel first = all.get(0);
        RadioModel favourite = all.get(4);
        TotalDataManager.getInstance(app).setFavorite(favourite, true);
        handOver(first, new ArrayList<>(all.subList(0, 3)));
        // A step of 0 keeps the clock still, so playback is caught while still connecting to the
        // first station.
        AccountTestSupport.runUntil(() -> state() == PlaybackStateCompat.STATE_CONNECTING, 0);

        // What the session's callback hears when a station of the browse tree is picked.
        new MediaCallback(service).onPlayFromMediaId(String.valueOf(favourite.getId()), null);
        assertTrue(current(favourite));
        // With queue [0, 1, 2] and the favourite current, NEXT must land on all.get(0).
        send(".action.ACTION_NEXT");
        AccountTestSupport.runUntil(() -> current(first), 0);
    }

    @Test
    public void refusedStreamSkipsToNextStation() {
        ArrayList<RadioModel> queue = stations();
        // Only the first station's link is changed to a path on the support server. Playback must
        // end up on queue.get(1), the next station in the queue.
        queue.get(0).setLinkRadio(support.server.baseUrl() + "/stream/9999");
        handOver(queue.get(0), queue);
        runUntil(() -> playing(queue.get(1)));
    }

    @Test
    public void sleepTimerStopsPlayback() {
        // The timer is set before handOver, so the service starts with it already in place.
        AppPrefs.setTimeSleep(app, 1);
        ArrayList<RadioModel> queue = stations();
        handOver(queue.get(0), queue);
        runUntil(() -> playing(queue.get(0)));

        // The clock moves in 1000 ms steps until the service has stopped itself, and the session
        // must then report STOPPED.
        AccountTestSupport.runUntil(() -> shadowOf(service).isStoppedBySelf(), 1000);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
    }

    @Test
    public void browseTreeListsFavouritesAndAllStations() {
        ArrayList<RadioModel> all = stations();
        TotalDataManager.getInstance(app).setFavorite(all.get(1), true);
        controller = Robolectric.buildService(XRadioAudioService.class).create();
        service = controller.get();
        ComponentName component = new ComponentName(app, XRadioAudioService.class);
        // Binding to this component now returns the binder this service gives for
        // MediaBrowserServiceCompat.SERVICE_INTERFACE, so the browser below connects to this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        MediaBrowserCompat browser = new MediaBrowserCompat(app, component,
                new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        runUntil(browser::isConnected);
        // The service loads the stations of the backend on its own.
        runUntil(() -> !TotalDataManager.getInstance(app).getAllRadios().isEmpty());

        Map<String, List<String>> titles = new HashMap<>();
        // One subscription each for the root and its two known children. Results are stored by
        // parentId, and the wait ends once all three have arrived.
        for (String parent : new String[]{browser.getRoot(), "favorites", "all_stations"}) {
            browser.subscribe(parent, new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
                    List<String> list = new ArrayList<>();
                    for (MediaBrowserCompat.MediaItem item : children) {
                        list.add(String.valueOf(item.getDescription().getTitle()));
                    }
                    titles.put(parentId, list);
                }
            });
        }
        runUntil(() -> titles.size() == 3);
        // The root lists three entries in this order. "favorites" holds only the station marked at
        // index 1.
        assertEquals(List.of("Random station", "Favorites", "All stations"), titles.get(browser.getRoot()));
        assertEquals(List.of(all.get(1).getName()), titles.get("favorites"));
        // containsAll is used because "all_stations" holds every station the service loaded, not
        // just the three fetched here.
        assertTrue(titles.get("all_stations").containsAll(List.of(all.get(0).getName(), all.get(2).getName())));
    }

    @Test
    public void songGetsTheCoverArtOfTheSearch() {
        RadioModel station = stations().get(0);
        // The /icy/ path with the station's id gives a stream that names a song, so the service
        // looks up its artwork.
        station.setLinkRadio(support.server.baseUrl() + "/icy/" + station.getId());
        handOver(station, new ArrayList<>(List.of(station)));

        // The stream names "Stand-in Tones - Sine 240 Hz"; the stand-in's iTunes search knows its artwork.
        String artwork = support.server.baseUrl() + "/images/song_sine_240.png";
        // Passes once any broadcast carries the artwork URL in its "value" extra.
        runUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> artwork.equals(intent.getStringExtra("value"))));
    }

    @Test
    public void playedSongIsAddedToHistoryOnce() {
        ArrayList<RadioModel> queue = stations();
        RadioModel station = queue.get(0);
        station.setLinkRadio(support.server.baseUrl() + "/icy/" + station.getId());
        // An older play of the same song, past the 30 days the history keeps, behind another song.
        String song = "\"song_title\":\"Sine 240 Hz\",\"artist_name\":\"Stand-in Tones\",\"station_id\":" + station.getId();
        // Two saved entries: "Other", played now, and this song, stamped 40 days ago.
        app.getSharedPreferences("song_history_prefs", Context.MODE_PRIVATE).edit().putString("song_history",
                "[{\"song_title\":\"Other\",\"artist_name\":\"Someone\",\"station_id\":2,\"timestamp\":"
                        + System.currentTimeMillis() + "},{" + song + ",\"timestamp\":"
                        + (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40)) + "}]").commit();

        handOver(station, queue);
        // Waits until the session metadata's artist field names the song, which shows the stream's
        // song has reached the service.
        runUntil(() -> service.playbackControl.getMetadata() != null && service.playbackControl.getMetadata()
                .getString(MediaMetadataCompat.METADATA_KEY_ARTIST).contains("Sine"));
        // A size of 2 with this song first and "Other" second means two things. The 40-day entry
        // is gone, and exactly one new entry was added.
        assertHistory(station);
        // Until the stream ends the song may be named again; it stays one entry.
        runUntil(() -> !station.equals(PlayerManager.getInstance().getCurrentModel()));
        assertHistory(station);
    }

    /**
     * Index 0 is the newest entry; it must carry the played song and the station's name.
     */
    private void assertHistory(RadioModel station) {
        List<SongHistoryItem> history = SongHistoryManager.getInstance(app).loadHistory();
        assertEquals(2, history.size());
        assertEquals("Sine 240 Hz", history.get(0).getSongTitle());
        assertEquals(station.getName(), history.get(0).getStationName());
        assertEquals("Other", history.get(1).getSongTitle());
    }
}

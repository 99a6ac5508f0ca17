/*
 * Plays stations through the main screen's player panel while XRadioAudioService is run by hand.
 * run wraps AccountTestSupport.runUntil and, on each step, takes every intent the app started,
 * builds the service from the first one and passes each intent to onStartCommand with a rising
 * start id, so the service and the panel move forward together. click, text and panel are small
 * helpers over the panel fragment's view. The single test plays a station, pauses and resumes it,
 * steps back and forward, sets and starts a sleep timer and stops. It then plays a track and
 * relaunches from the splash activity to check which model the panel preloads.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.SplashActivity;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.stream.service.XRadioAudioService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppPrefs;
import unnamed.MemberIcons;
import unnamed.PlayerManager;

/**
 * The player panel of the main screen with the playback service running, as a station is played,
 * controlled from the panel and preloaded again on the next launch (after a track too).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDragDropTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the first started intent and destroyed after the test.
     */
    private ServiceController<XRadioAudioService> service;
    /**
     * Increased before each onStartCommand call, so the ids go 1, 2, 3 and so on.
     */
    private int startId;

    @After
    public void tearDown() {
        // Nothing is built when a test never started the service.
        if (service != null) service.destroy();
    }

    /** AccountTestSupport.runUntil, handing the service the intents the app sent it as Android does. */
    private void run(BooleanSupplier done, long stepMs) {
        AccountTestSupport.runUntil(() -> {
            // Drains every intent queued since the last step, so none is handled out of order or
            // skipped.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (service == null) {
                    service = Robolectric.buildService(XRadioAudioService.class, intent).create();
                }
                // As Android does: onStartCommand alone, without the controller's idling of the
                // main looper, which would run a whole short stream through before a check.
                service.get().onStartCommand(intent, 0, ++startId);
            }
            // The check runs after the intents were delivered, so it sees the state they caused.
            return done.getAsBoolean();
        }, stepMs);
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static View panel(MainActivity activity) {
        // The panel is the fragment placed in the fragment_drag_drop container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_drag_drop).getView();
    }

    private void click(View panel, int id, BooleanSupplier then) {
        panel.findViewById(id).performClick();
        // A step of 0 moves the clock only by the posted work, with no extra time.
        run(then, 0);
    }

    @Test
    public void panelShowsThePlayedStationFollowsItsControlsAndComesBackOnTheNextLaunch() {
        ActivityController<MainActivity> main = AccountTestSupport.startMain();
        Fragment live = AccountTestSupport.fragment(main.get(), "TAG_TAB_LIVE");
        waitFor(() -> AccountTestSupport.radios(live).size() >= 20);
        List<RadioModel> stations = AccountTestSupport.radios(live);
        View panel = panel(main.get());
        // The panel stays hidden until something plays.
        assertEquals(View.GONE, panel.getVisibility());

        AccountTestSupport.row(live, 2).performClick();
        // Right after the click the panel shows the station, the connecting text and a Pause
        // button.
        run(() -> panel.getVisibility() == View.VISIBLE && text(panel, R.id.tv_radio_name).equals(stations.get(2).getName())
                && text(panel, R.id.tv_song).equals("Connecting…") && text(panel, R.id.btn_play).equals("Pause"), 0);
        // Paused while it connects, it stays paused once the stream is ready.
        click(panel, R.id.btn_play, () -> text(panel, R.id.btn_play).equals("Play"));
        // Steps of 10 ms let the stream get ready; the song line then shows the station's tags.
        run(() -> text(panel, R.id.tv_song).equals(stations.get(2).getTags()), 10);
        assertEquals("Play", text(panel, R.id.btn_play));
        click(panel, R.id.btn_play, () -> text(panel, R.id.btn_play).equals("Pause"));

        // Previous moves to station 1 and next goes back to station 2.
        click(panel, R.id.btn_previous, () -> text(panel, R.id.tv_radio_name).equals(stations.get(1).getName()));
        click(panel, R.id.btn_next, () -> text(panel, R.id.tv_radio_name).equals(stations.get(2).getName()));

        panel.findViewById(R.id.btn_sleep).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_sleep_time)).setProgress(1);
        assertEquals("10 minutes", ((TextView) dialog.findViewById(R.id.tv_sleep_time)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountTestSupport.idle();
        // The chosen minutes are saved in prefs.
        assertEquals(10, AppPrefs.getTimeSleep(app));
        // The service counts it down from the next station played.
        AccountTestSupport.row(live, 3).performClick();
        // 09:59 is one second under the 10 minutes set.
        run(() -> text(panel, R.id.btn_sleep).equals("Sleep 09:59"), 10);

        click(panel, R.id.btn_stop, () -> text(panel, R.id.btn_sleep).equals("Sleep") && text(panel, R.id.btn_play).equals("Play"));
        // Stop ends the service itself, and the panel drops the countdown.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The next launch preloads the station played last, which the panel shows, not a track played after it.
        String last = PlayerManager.getInstance().getCurrentModel().getName();
        main.get().selectTab(MainActivity.TAB_MUSIC);
        RecyclerView popular = AccountTestSupport.fragment(main.get(), "TAG_TAB_MUSIC").requireView().findViewById(R.id.popular_songs_recycler);
        waitFor(() -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 6);
        // Playing a track makes it the current model; the relaunch below still shows the station.
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        RadioModel track = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        run(() -> text(panel, R.id.tv_song).equals(track.getTags()), 10);
        // Closes the activity and resets the player so the relaunch has to load the model from
        // what was saved.
        main.pause().stop().destroy();
        PlayerManager.getInstance().reset();
        // Clears the first-launch flag and grants the permissions in
        // MemberIcons.PERMISSIONS_MODERN before the splash starts.
        AppPrefs.clearFirstLaunch(app);
        shadowOf(app).grantPermissions(MemberIcons.PERMISSIONS_MODERN);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Runs until the splash starts its next activity; that intent then builds the relaunched
        // main activity.
        run(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10);
        View relaunched = panel(Robolectric.buildActivity(MainActivity.class, next[0]).setup().get());
        assertEquals(View.VISIBLE, relaunched.getVisibility());
        // The relaunched panel is visible and names the station played last.
        assertEquals(last, text(relaunched, R.id.tv_radio_name));
    }
}

/*
 * Tests the podcast detail screen when it is opened from a podcast that has only an id and a name,
 * as Gson builds it from JSON. open starts the screen through the main activity, closes the ad
 * that comes up, then calls loaded. loaded polls the fragment manager until a
 * FragmentDetailPodCast has its adapter set, which the tests treat as the end of its load, and
 * lays out its view. The tests then read its texts and its listModels directly, and check playing
 * all episodes, restoring after recreation, and a feed with no channel.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.itunes.model.PodCastModel;
import com.quaririx.deephousemusic.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentDetailPodCastTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The controller is kept, rather than only the activity, so a test can recreate the
        // activity.
        controller = AccountTestSupport.startMain();
    }

    /** Opens a podcast as an iTunes list gives it: no feed URL, so the screen has to look it up. */
    private FragmentDetailPodCast open(long id, String name) {
        // Only the id and the name are set in the JSON, so the model has no feed URL.
        controller.get().openPodcast(new Gson().fromJson("{\"collectionId\":" + id + ",\"collectionName\":\"" + name
                + "\"}", PodCastModel.class));
        AccountTestSupport.closeAd();
        return loaded();
    }

    /** The podcast screen on top, once its load is over, with its rows laid out. */
    private FragmentDetailPodCast loaded() {
        FragmentDetailPodCast[] found = new FragmentDetailPodCast[1];
        // Each poll scans every fragment and keeps the last one that matches; a one-element array
        // holds it because the lambda cannot assign a local variable.
        waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentDetailPodCast && ((FragmentDetailPodCast) f).adapter != null) {
                    found[0] = (FragmentDetailPodCast) f;
                }
            }
            return found[0] != null;
        });
        // Measures and lays out the fragment's view so its texts and rows are in place before the
        // tests read them.
        AccountTestSupport.layOut(found[0].getView());
        return found[0];
    }

    private static String text(FragmentDetailPodCast fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static List<String> names(List<RadioModel> episodes) {
        List<String> names = new ArrayList<>();
        for (RadioModel episode : episodes) names.add(episode.getName());
        return names;
    }

    @Test
    public void podcastWithoutFeedIsLookedUpListedAndPlayedFromTheFirstEpisode() {
        FragmentDetailPodCast fragment = open(1001, "Deep House Sessions");

        assertEquals("Deep House Sessions", text(fragment, R.id.tv_name));
        assertEquals("Weekly deep house mixes from the Nightshift Collective.", text(fragment, R.id.tv_description));
        // Four items, one without audio: three episodes.
        assertEquals("3 episodes", text(fragment, R.id.tv_episodes));
        // Episodes are listed newest first.
        assertEquals(List.of("Session 3: Warehouse Nights", "Session 2: Sunset Grooves", "Session 1: First Light"),
                names(fragment.listModels));
        // The first episode's stream link is built from the server base URL.
        assertEquals(support.server.baseUrl() + "/stream/3", fragment.listModels.get(0).getLinkRadio());

        fragment.getView().findViewById(R.id.btn_play_all).performClick();
        // Play all hands the player the whole list in the same order and makes the very first
        // model current.
        assertEquals(names(fragment.listModels), names(PlayerManager.getInstance().getPlaylist()));
        assertSame(fragment.listModels.get(0), PlayerManager.getInstance().getCurrentModel());
        assertEquals(controller.get().getPackageName() + ".action.ACTION_PLAY",
                AccountTestSupport.lastStartedService().getAction());
    }

    @Test
    public void savedStateRestoresThePodcastWithItsFeedAndTitle() {
        open(1002, "Ambient Mornings");

        // recreate destroys and rebuilds the activity, so the new fragment has to restore the
        // podcast from saved state; loaded then finds the new instance.
        controller.recreate();
        FragmentDetailPodCast fragment = loaded();
        // The action bar title is restored too.
        assertEquals("Ambient Mornings", controller.get().getSupportActionBar().getTitle().toString());
        assertEquals("Ambient Mornings", text(fragment, R.id.tv_name));
        assertEquals(List.of("Morning 1: Fog over the Lake"), names(fragment.listModels));
    }

    @Test
    public void aFeedWithoutChannelGivesTheOfflineResult() {
        FragmentDetailPodCast fragment = open(1003, "Lost Signal");

        // With no channel there are no episodes, and the empty view shows the offline text.
        assertEquals("0 episodes", text(fragment, R.id.tv_episodes));
        assertEquals(controller.get().getString(R.string.info_podcast_offline), text(fragment, R.id.empty_view));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }
}

package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.itunes.model.PodCastModel;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.PlayerManager;
import unnamed.PodCastApi;

@RunWith(RobolectricTestRunner.class)
public class FragmentDetailPodCastTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl() + "/");
        System.setProperty(PodCastApi.ITUNES_API_URL_PROPERTY, server.baseUrl() + "/podcast");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.resetDataManager();
        AccountTestSupport.resetAds(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** A podcast as an iTunes list gives it: no feed URL, so the screen has to look it up. */
    private static PodCastModel podcast(long id, String name, String artist) {
        return new Gson().fromJson("{\"collectionId\":" + id + ",\"collectionName\":\"" + name
                + "\",\"artistName\":\"" + artist + "\"}", PodCastModel.class);
    }

    private static FragmentDetailPodCast open(ActivityController<MainActivity> controller, PodCastModel podcast) throws InterruptedException {
        controller.get().openPodcast(podcast);
        AccountTestSupport.closeAd();
        return loaded(controller);
    }

    /** The podcast screen on top, once its load is over, with its rows laid out. */
    private static FragmentDetailPodCast loaded(ActivityController<MainActivity> controller) throws InterruptedException {
        FragmentDetailPodCast[] found = new FragmentDetailPodCast[1];
        waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentDetailPodCast && ((FragmentDetailPodCast) f).adapter != null) {
                    found[0] = (FragmentDetailPodCast) f;
                }
            }
            return found[0] != null;
        });
        View root = found[0].getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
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
    public void podcastWithoutFeedIsLookedUpListedAndPlayedFromTheFirstEpisode() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentDetailPodCast fragment = open(controller, podcast(1001, "Deep House Sessions", "Nightshift Collective"));

        assertEquals("Deep House Sessions", text(fragment, R.id.tv_name));
        assertEquals("Nightshift Collective", text(fragment, R.id.tv_artist));
        assertEquals("Weekly deep house mixes from the Nightshift Collective.", text(fragment, R.id.tv_description));
        // Four items, one without audio: three episodes.
        assertEquals("3 episodes", text(fragment, R.id.tv_episodes));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_website).getVisibility());
        assertEquals(List.of("Session 3: Warehouse Nights", "Session 2: Sunset Grooves", "Session 1: First Light"),
                names(fragment.listModels));
        assertEquals(server.baseUrl() + "/stream/3", fragment.listModels.get(0).getLinkRadio());
        assertEquals(4, fragment.adapter.getItemCount());

        fragment.getView().findViewById(R.id.btn_play_all).performClick();
        assertEquals(names(fragment.listModels), names(PlayerManager.getInstance().getPlaylist()));
        assertSame(fragment.listModels.get(0), PlayerManager.getInstance().getCurrentModel());
        Intent service = null;
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(controller.get().getPackageName() + ".action.ACTION_PLAY", service.getAction());
    }

    @Test
    public void savedStateRestoresThePodcastWithItsFeed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        open(controller, podcast(1002, "Ambient Mornings", "Lena Hart"));

        controller.recreate();
        FragmentDetailPodCast fragment = loaded(controller);
        assertEquals("Ambient Mornings", text(fragment, R.id.tv_name));
        assertEquals("Lena Hart", text(fragment, R.id.tv_artist));
        assertEquals("1 episode", text(fragment, R.id.tv_episodes));
        assertEquals(List.of("Morning 1: Fog over the Lake"), names(fragment.listModels));
    }

    @Test
    public void aFeedWithoutChannelGivesTheOfflineResult() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentDetailPodCast fragment = open(controller, podcast(1003, "Lost Signal", "Unknown"));
        String offline = controller.get().getString(R.string.info_podcast_offline);

        ResultModel<RadioModel> noChannel = fragment.loadListModels(0, XRadioListFragment.PAGE_SIZE);
        assertEquals(203, noChannel.getStatus());
        assertEquals(offline, noChannel.getMsg());
        assertEquals("0 episodes", text(fragment, R.id.tv_episodes));
        assertEquals(offline, text(fragment, R.id.empty_view));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }
}

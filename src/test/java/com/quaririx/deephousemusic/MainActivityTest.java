package com.quaririx.deephousemusic;

import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.fragment.FragmentCountries;
import com.quaririx.deephousemusic.fragment.FragmentDetailList;
import com.quaririx.deephousemusic.fragment.FragmentMyRadios;
import com.quaririx.deephousemusic.fragment.XRadioListFragment;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.PlayerManager;

/**
 * The radio screens driven through MainActivity, with stations from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static StubServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.resetDataManager();
        AccountTestSupport.resetAds(RuntimeEnvironment.getApplication());
        PlayerManager.getInstance().setPlaylist(new ArrayList<>());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment tab(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static ArrayList<RadioModel> radios(Fragment fragment) {
        ArrayList<RadioModel> radios = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        if (adapter instanceof FavoriteRadioAdapter) {
            for (RadioModel model : ((FavoriteRadioAdapter) adapter).getListRadios()) {
                if (!model.isEmptyModel()) {
                    radios.add(model);
                }
            }
        }
        return radios;
    }

    /** The row of the radio at index among the real rows, laid out. */
    private static View row(Fragment fragment, int index) {
        RecyclerView recyclerView = list(fragment);
        BaseListAdapter<?> adapter = (BaseListAdapter<?>) recyclerView.getAdapter();
        int position = adapter.getHeaderCount() + index;
        recyclerView.scrollToPosition(position);
        layOut(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static int countStations(String field, long value) throws Exception {
        String json = new String(Files.readAllBytes(new File("stubs/server/data/radio/stations.json").toPath()), "UTF-8");
        int count = 0;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsLong() == value) count++;
        }
        return count;
    }

    private Intent lastServiceIntent() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            intent = next;
        }
        return intent;
    }

    @Test
    public void liveTabListsFirstPageThenSecondOnScroll() throws Exception {
        Fragment live = tab("TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        assertEquals("Sunrise Ambient FM", radios(live).get(0).getName());

        RecyclerView recyclerView = list(live);
        layOut(recyclerView);
        recyclerView.scrollBy(0, 100000);
        waitFor(() -> radios(live).size() == 36);
        assertEquals(36, radios(live).get(35).getId());
    }

    @Test
    public void tappingStationPlaysItWithTheListAsQueue() throws Exception {
        Fragment live = tab("TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        row(live, 2).performClick();

        assertEquals(radios(live).get(2), PlayerManager.getInstance().getCurrentModel());
        assertEquals(radios(live), PlayerManager.getInstance().getPlaylist());
        Intent intent = lastServiceIntent();
        assertEquals(activity.getPackageName() + ".action.ACTION_PLAY", intent.getAction());
        assertEquals("com.quaririx.deephousemusic.stream.service.XRadioAudioService", intent.getComponent().getClassName());
    }

    @Test
    public void randomCardPlaysALoadedStation() throws Exception {
        Fragment live = tab("TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        layOut(list(live));
        RecyclerView section = live.getView().findViewById(R.id.layout_container).findViewById(R.id.recycler_view);
        layOut(section);
        section.findViewHolderForAdapterPosition(0).itemView.performClick();

        waitFor(() -> PlayerManager.getInstance().getCurrentModel() != null);
        RadioModel playing = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertTrue(playing.getId() > 0);
        assertTrue(PlayerManager.getInstance().getPlaylist().contains(playing));
        assertEquals(activity.getPackageName() + ".action.ACTION_PLAY", lastServiceIntent().getAction());
    }

    @Test
    public void favouriteSetOnLiveShowsOnFavouritesAndIsRemovedThere() throws Exception {
        Fragment live = tab("TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        RadioModel radio = radios(live).get(1);
        row(live, 1).findViewById(R.id.btn_favorite).performClick();
        assertTrue(radio.isFavorite());

        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = tab("TAG_TAB_FAVORITE");
        waitFor(() -> radios(favorites).size() == 1);
        assertEquals(radio.getId(), radios(favorites).get(0).getId());

        row(favorites, 0).findViewById(R.id.btn_favorite).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(radios(favorites).isEmpty());
        assertFalse(activity.totalDataManager.isFavorite(radio));
        assertEquals(View.VISIBLE, favorites.getView().findViewById(R.id.empty_view).getVisibility());

        activity.selectTab(MainActivity.TAB_LIVE);
        assertFalse(radios(live).get(1).isFavorite());
    }

    @Test
    public void favouritesKeepTheOrderTheyAreDraggedTo() throws Exception {
        Fragment live = tab("TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        RadioModel first = radios(live).get(0);
        RadioModel second = radios(live).get(1);
        activity.setFavorite(first, XRadioListFragment.TYPE_LIVE, true);
        activity.setFavorite(second, XRadioListFragment.TYPE_LIVE, true);

        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = tab("TAG_TAB_FAVORITE");
        waitFor(() -> radios(favorites).size() == 2);
        ((FavoriteRadioAdapter) list(favorites).getAdapter()).moveItem(0, 1);

        String stored = AppPrefs.getFavoriteStations(activity);
        assertTrue(stored.indexOf(second.getName()) < stored.indexOf(first.getName()));
        assertEquals(second.getId(), activity.totalDataManager.getFavoriteRadios().get(0).getId());
    }

    @Test
    public void radioAddedThenEditedShowsInMyRadios() throws Exception {
        activity.selectTab(MainActivity.TAB_LIBRARY);
        Fragment library = tab("TAG_TAB_LIBRARY");
        waitFor(() -> list(library).getAdapter() != null);
        layOut(list(library));
        activity.findViewById(R.id.layout_add_radio).performClick();
        ((EditText) activity.findViewById(R.id.ed_name)).setText("My Deep Radio");
        ((EditText) activity.findViewById(R.id.ed_link)).setText("http://127.0.0.1/stream/1");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "The radio was added".equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        activity.findViewById(R.id.layout_my_radios).performClick();
        Fragment myRadios = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_MY_RADIO);
        assertTrue(myRadios instanceof FragmentMyRadios);
        waitFor(() -> radios(myRadios).size() == 1);
        assertEquals("My Deep Radio", radios(myRadios).get(0).getName());

        row(myRadios, 0).findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        EditText name = activity.findViewById(R.id.ed_name);
        assertEquals("My Deep Radio", name.getText().toString());
        name.setText("My Deeper Radio");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "The radio was updated".equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        waitFor(() -> radios(myRadios).size() == 1 && "My Deeper Radio".equals(radios(myRadios).get(0).getName()));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        activity.openAddRadio(null);
        ((EditText) activity.findViewById(R.id.ed_link)).setText("http://127.0.0.1/stream/1");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Radio name can not be empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countryOpensItsStationListOnceTheInterstitialIsClosed() throws Exception {
        activity.openCountries();
        Fragment countries = activity.getTopFragment();
        assertTrue(countries instanceof FragmentCountries);
        waitFor(() -> list(countries).getAdapter() != null && list(countries).getAdapter().getItemCount() == 5);
        row(countries, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(countries, activity.getTopFragment());

        AccountTestSupport.closeAd();
        Fragment stations = activity.getTopFragment();
        assertTrue(stations instanceof FragmentDetailList);
        int expected = countStations("country_id", 1);
        waitFor(() -> radios(stations).size() == expected);
        assertEquals("France", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void searchInDetailListNarrowsIt() throws Exception {
        activity.openSearch("FM");
        AccountTestSupport.closeAd();
        Fragment search = activity.getTopFragment();
        waitFor(() -> !radios(search).isEmpty());
        int wide = radios(search).size();

        EditText edSearch = search.getView().findViewById(R.id.ed_search);
        edSearch.setText("Sunrise");
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !radios(search).isEmpty() && radios(search).size() < wide);
        for (RadioModel radio : radios(search)) {
            assertTrue(radio.getName().contains("Sunrise"));
        }
    }
}

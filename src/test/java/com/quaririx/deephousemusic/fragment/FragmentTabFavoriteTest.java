package com.quaririx.deephousemusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.BaseListAdapter;
import unnamed.DatabaseManager;
import unnamed.FavoriteRadioAdapter;
import unnamed.RadioEntity;

/**
 * Favourites through the tabs of MainActivity, with stations from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabFavoriteTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Both are process-wide; each test has a new application.
        for (Class<?> type : new Class<?>[]{TotalDataManager.class, DatabaseManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    /** The radios a list shows, placeholders left out. */
    static ArrayList<RadioModel> radios(Fragment fragment) {
        ArrayList<RadioModel> radios = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) fragment.requireView().findViewById(R.id.recycler_view)).getAdapter();
        if (adapter instanceof FavoriteRadioAdapter) {
            for (RadioModel model : ((FavoriteRadioAdapter) adapter).getListRadios()) {
                if (!model.isEmptyModel()) radios.add(model);
            }
        }
        return radios;
    }

    /** The laid-out row of the radio at index among the real rows. */
    static View row(Fragment fragment, int index) {
        RecyclerView recyclerView = fragment.requireView().findViewById(R.id.recycler_view);
        int position = ((BaseListAdapter<?>) recyclerView.getAdapter()).getHeaderCount() + index;
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickHeart(Fragment fragment, long radioId) {
        ArrayList<RadioModel> radios = radios(fragment);
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioId) {
                row(fragment, i).findViewById(R.id.btn_favorite).performClick();
                return;
            }
        }
        throw new AssertionError("no radio " + radioId);
    }

    private static RadioModel byId(Fragment fragment, long radioId) {
        for (RadioModel model : radios(fragment)) {
            if (model.getId() == radioId) return model;
        }
        throw new AssertionError("no radio " + radioId);
    }

    private static Fragment tab(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aFavouriteRemovedOnLiveStaysRemovedAfterTheMainScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment live = tab(activity, "TAG_TAB_LIVE");
        AccountTestSupport.waitFor(() -> radios(live).size() == 20);
        long radioId = radios(live).get(0).getId();
        clickHeart(live, radioId);
        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = tab(activity, "TAG_TAB_FAVORITE");
        AccountTestSupport.waitFor(() -> radios(favorites).size() == 1);

        activity.selectTab(MainActivity.TAB_LIVE);
        clickHeart(live, radioId);
        controller.recreate();

        MainActivity recreated = controller.get();
        recreated.selectTab(MainActivity.TAB_FAVORITE);
        Fragment shown = tab(recreated, "TAG_TAB_FAVORITE");
        AccountTestSupport.waitFor(() -> ((RecyclerView) shown.requireView().findViewById(R.id.recycler_view)).getAdapter() != null);
        assertTrue(radios(shown).isEmpty());
        assertEquals(View.VISIBLE, shown.requireView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void ownRadiosAndStationsWithTheSameIdsKeepSeparateHearts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long ownFirst = DatabaseManager.getInstance(activity).insertRadio(new RadioEntity("Own One", "http://127.0.0.1/stream/1", 0));
        long ownSecond = DatabaseManager.getInstance(activity).insertRadio(new RadioEntity("Own Two", "http://127.0.0.1/stream/2", 0));
        Fragment live = tab(activity, "TAG_TAB_LIVE");
        AccountTestSupport.waitFor(() -> radios(live).size() == 20);
        clickHeart(live, ownFirst);

        activity.openMyRadios();
        Fragment myRadios = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_MY_RADIO);
        AccountTestSupport.waitFor(() -> radios(myRadios).size() == 2);
        assertFalse(byId(myRadios, ownFirst).isFavorite());

        clickHeart(myRadios, ownFirst);
        clickHeart(myRadios, ownSecond);
        assertFalse(byId(live, ownSecond).isFavorite());

        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = tab(activity, "TAG_TAB_FAVORITE");
        AccountTestSupport.waitFor(() -> radios(favorites).size() == 3);
        assertEquals(ownFirst, radios(favorites).get(1).getId());
        assertTrue(radios(favorites).get(1).isMyRadio());
        row(favorites, 1).findViewById(R.id.btn_favorite).performClick();
        AccountTestSupport.waitFor(() -> radios(favorites).size() == 2);
        assertEquals(ownFirst, radios(favorites).get(0).getId());
        assertFalse(radios(favorites).get(0).isMyRadio());
        assertEquals(ownSecond, radios(favorites).get(1).getId());
        assertTrue(radios(favorites).get(1).isMyRadio());
        assertTrue(byId(live, ownFirst).isFavorite());
    }
}

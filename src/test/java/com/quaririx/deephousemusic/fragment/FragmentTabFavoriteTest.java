/*
 * Checks under Robolectric how the heart button on station rows moves stations in and out of
 * favourites across MainActivity's Live, Favourites and My Radios screens. clickHeart finds a row
 * by station id in a fragment's current radio list and clicks its favourite button. byId returns
 * the model itself, so a test can read its isFavorite and isMyRadio flags. Both fail with an
 * AssertionError when the id is absent. Loading is asynchronous, so every read of a list is
 * preceded by AccountTestSupport.waitFor on its size or adapter.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.fragment;
import static com.quaririx.deephousemusic.AccountTestSupport.radios;
import static com.quaririx.deephousemusic.AccountTestSupport.row;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import unnamed.DatabaseManager;
import unnamed.RadioEntity;

/** Favourites through the tabs of MainActivity, with stations from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabFavoriteTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /**
     * Looks the row up by id rather than by position because the order comes from the loaded data.
     * The list index i is passed straight to row, so this relies on list position and row position
     * being the same. It stops at the first match, so with duplicate ids only the first row is
     * clicked.
     */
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

    /**
     * Returns the first model with the id from the fragment's current list, so a flag read here
     * reflects the latest state the fragment holds.
     */
    private static RadioModel byId(Fragment fragment, long radioId) {
        for (RadioModel model : radios(fragment)) {
            if (model.getId() == radioId) return model;
        }
        throw new AssertionError("no radio " + radioId);
    }

    @Test
    public void aFavouriteRemovedOnLiveStaysRemovedAndTheTabKeepsItsTitleAfterTheMainScreenIsRecreated() {
        ActivityController<MainActivity> controller = AccountTestSupport.startMain();
        MainActivity activity = controller.get();
        Fragment live = fragment(activity, "TAG_TAB_LIVE");
        // Reading index 0 before all 20 rows are in would click into a list that is still loading.
        waitFor(() -> radios(live).size() == 20);
        long radioId = radios(live).get(0).getId();
        clickHeart(live, radioId);
        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = fragment(activity, "TAG_TAB_FAVORITE");
        waitFor(() -> radios(favorites).size() == 1);

        activity.selectTab(MainActivity.TAB_LIVE);
        clickHeart(live, radioId);
        // Favourites is selected again before recreate, so the recreated activity must restore
        // this tab and its title rather than fall back to Live.
        activity.selectTab(MainActivity.TAB_FAVORITE);
        controller.recreate();

        MainActivity recreated = controller.get();
        assertEquals("Favorites", recreated.getSupportActionBar().getTitle().toString());
        Fragment shown = fragment(recreated, "TAG_TAB_FAVORITE");
        // A non-null adapter is the sign that loading finished, since an empty list alone cannot
        // tell "loaded with nothing" from "not loaded yet".
        waitFor(() -> AccountTestSupport.list(shown).getAdapter() != null);
        assertTrue(radios(shown).isEmpty());
        assertEquals(View.VISIBLE, shown.requireView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void ownRadiosAndStationsWithTheSameIdsKeepSeparateHearts() {
        MainActivity activity = AccountTestSupport.startMain().get();
        // The ids insertRadio returns also occur among the Live stations. That is why
        // clickHeart(live, ownFirst) below finds a Live row and hearts a station, not the own
        // radio.
        long ownFirst = DatabaseManager.getInstance(activity).insertRadio(new RadioEntity("Own One", "http://127.0.0.1/stream/1", 0));
        long ownSecond = DatabaseManager.getInstance(activity).insertRadio(new RadioEntity("Own Two", "http://127.0.0.1/stream/2", 0));
        Fragment live = fragment(activity, "TAG_TAB_LIVE");
        waitFor(() -> radios(live).size() == 20);
        clickHeart(live, ownFirst);

        activity.openMyRadios();
        Fragment myRadios = fragment(activity, MainActivity.TAG_FRAGMENT_MY_RADIO);
        waitFor(() -> radios(myRadios).size() == 2);
        // Hearting the Live station with the same id must leave the own radio unmarked.
        assertFalse(byId(myRadios, ownFirst).isFavorite());

        clickHeart(myRadios, ownFirst);
        clickHeart(myRadios, ownSecond);
        // Likewise, hearting own radio ownSecond must not mark the Live station that shares its
        // id.
        assertFalse(byId(live, ownSecond).isFavorite());

        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = fragment(activity, "TAG_TAB_FAVORITE");
        // From the assertions after the removal, the three rows are, in order: the Live station
        // ownFirst, the own radio ownFirst, and the own radio ownSecond.
        waitFor(() -> radios(favorites).size() == 3);
        assertEquals(ownFirst, radios(favorites).get(1).getId());
        assertTrue(radios(favorites).get(1).isMyRadio());
        // Removes row 1, the own radio, leaving [Live ownFirst, own ownSecond] as checked below.
        row(favorites, 1).findViewById(R.id.btn_favorite).performClick();
        waitFor(() -> radios(favorites).size() == 2);
        assertEquals(ownFirst, radios(favorites).get(0).getId());
        assertFalse(radios(favorites).get(0).isMyRadio());
        assertEquals(ownSecond, radios(favorites).get(1).getId());
        assertTrue(radios(favorites).get(1).isMyRadio());
        // Removing the own copy keeps the heart on the Live station with the same id.
        assertTrue(byId(live, ownFirst).isFavorite());
        // The station removed on the Favourites tab loses its heart on Live.
        row(favorites, 0).findViewById(R.id.btn_favorite).performClick();
        waitFor(() -> radios(favorites).size() == 1);
        assertFalse(byId(live, ownFirst).isFavorite());
    }
}

/*
 * Drives the radio screens through MainActivity in Robolectric. Each test starts a fresh main
 * screen and uses waitFor until background loads from the stub server post back. Tests find the
 * tab fragments by tag and lay their lists out at phone size so that rows bind. They then act as a
 * user would: scrolling to page the Live list, tapping the random card, dragging favourites,
 * adding and editing a radio, and opening a country. Assertions check what the lists hold, what
 * PlayerManager and AppPrefs record, and which toasts appear.
 */
package com.quaririx.deephousemusic;

import static com.quaririx.deephousemusic.AccountTestSupport.layOut;
import static com.quaririx.deephousemusic.AccountTestSupport.list;
import static com.quaririx.deephousemusic.AccountTestSupport.radios;
import static com.quaririx.deephousemusic.AccountTestSupport.row;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.fragment.FragmentCountries;
import com.quaririx.deephousemusic.fragment.FragmentDetailList;
import com.quaririx.deephousemusic.fragment.FragmentMyRadios;
import com.quaririx.deephousemusic.fragment.XRadioListFragment;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.FavoriteRadioAdapter;
import unnamed.PlayerManager;

/** The radio screens driven through MainActivity, with stations from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs around every test, so that singletons read here, such as PlayerManager, start empty
     * each time.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private MainActivity activity;
    private Fragment live;

    @Before
    public void setUp() {
        activity = AccountTestSupport.startMain().get();
        live = AccountTestSupport.fragment(activity, "TAG_TAB_LIVE");
    }

    @Test
    public void liveTabListsFirstPageThenSecondOnScroll() {
        // The first page holds 20 stations; radios() skips placeholder rows, so only real stations
        // are counted.
        waitFor(() -> radios(live).size() == 20);
        assertEquals("Sunrise Ambient FM", radios(live).get(0).getName());

        // Laying the list out gives it a size, so that scrolling far past the end reaches the
        // bottom and loads the next page. The second page adds 16 to make 36, and the ids run from
        // 1, so the last one is 36.
        layOut(list(live));
        list(live).scrollBy(0, 100000);
        waitFor(() -> radios(live).size() == 36);
        assertEquals(36, radios(live).get(35).getId());
    }

    @Test
    public void randomCardPlaysALoadedStation() {
        waitFor(() -> radios(live).size() == 20);
        layOut(list(live));
        // The random card has its own RecyclerView inside layout_container, separate from the main
        // list, and it needs its own layout before a view holder exists at position 0.
        RecyclerView section = live.getView().findViewById(R.id.layout_container).findViewById(R.id.recycler_view);
        layOut(section);
        section.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click's effect reaches PlayerManager later, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> PlayerManager.getInstance().getCurrentModel() != null);
        RadioModel playing = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertTrue(playing.getId() > 0);
        assertTrue(PlayerManager.getInstance().getPlaylist().contains(playing));
        // The play request reaches the playback service as an intent whose action is the package
        // name plus .action.ACTION_PLAY.
        assertEquals(activity.getPackageName() + ".action.ACTION_PLAY", AccountTestSupport.lastStartedService().getAction());
    }

    @Test
    public void favouritesKeepTheOrderTheyAreDraggedTo() {
        waitFor(() -> radios(live).size() == 20);
        RadioModel first = radios(live).get(0);
        RadioModel second = radios(live).get(1);
        // Favourites are added in list order, first then second, so before the drag the stored
        // order puts the first station ahead of the second.
        activity.setFavorite(first, XRadioListFragment.TYPE_LIVE, true);
        activity.setFavorite(second, XRadioListFragment.TYPE_LIVE, true);

        activity.selectTab(MainActivity.TAB_FAVORITE);
        Fragment favorites = AccountTestSupport.fragment(activity, "TAG_TAB_FAVORITE");
        waitFor(() -> radios(favorites).size() == 2);
        ((FavoriteRadioAdapter) list(favorites).getAdapter()).moveItem(0, 1);

        // Moving item 0 to position 1 swaps the two rows. The stored string must then name the
        // second station before the first, and the in-memory favourite list must also start with
        // it.
        String stored = AppPrefs.getFavoriteStations(activity);
        assertTrue(stored.indexOf(second.getName()) < stored.indexOf(first.getName()));
        assertEquals(second.getId(), activity.totalDataManager.getFavoriteRadios().get(0).getId());
    }

    @Test
    public void radioAddedThenEditedShowsInMyRadios() {
        activity.selectTab(MainActivity.TAB_LIBRARY);
        Fragment library = AccountTestSupport.fragment(activity, "TAG_TAB_LIBRARY");
        waitFor(() -> list(library).getAdapter() != null);
        layOut(list(library));
        // The add-radio screen opens from the library; its fields and save button are found on the
        // activity itself.
        activity.findViewById(R.id.layout_add_radio).performClick();
        ((EditText) activity.findViewById(R.id.ed_name)).setText("My Deep Radio");
        ((EditText) activity.findViewById(R.id.ed_link)).setText("http://127.0.0.1/stream/1");
        activity.findViewById(R.id.btn_save).performClick();
        // The save reports its result by toast, and waiting on that text keeps the test from
        // opening My Radios too early.
        waitFor(() -> "The radio was added".equals(ShadowToast.getTextOfLatestToast()));

        // Back closes the add screen and returns to the library, where the My Radios row opens the
        // list.
        activity.onBackPressed();
        activity.findViewById(R.id.layout_my_radios).performClick();
        Fragment myRadios = AccountTestSupport.fragment(activity, MainActivity.TAG_FRAGMENT_MY_RADIO);
        assertTrue(myRadios instanceof FragmentMyRadios);
        waitFor(() -> radios(myRadios).size() == 1);
        assertEquals("My Deep Radio", radios(myRadios).get(0).getName());

        // row() skips any header rows, scrolls to the first real row and lays it out, so that its
        // menu button can be clicked.
        row(myRadios, 0).findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the Edit item, as tapping that item
        // would.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        EditText name = activity.findViewById(R.id.ed_name);
        assertEquals("My Deep Radio", name.getText().toString());
        name.setText("My Deeper Radio");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "The radio was updated".equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        // The wait requires both that exactly one radio remains and that it has the new name, so
        // the edit must replace the radio rather than add another.
        waitFor(() -> radios(myRadios).size() == 1 && "My Deeper Radio".equals(radios(myRadios).get(0).getName()));
    }

    @Test
    public void emptyNameIsRefused() {
        // Only the link is filled in, so saving is refused on the empty name; the toast is read at
        // once, with no wait.
        activity.openAddRadio(null);
        ((EditText) activity.findViewById(R.id.ed_link)).setText("http://127.0.0.1/stream/1");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Radio name can not be empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countryOpensItsStationListOnceTheInterstitialIsClosed() {
        activity.openCountries();
        Fragment countries = activity.getTopFragment();
        assertTrue(countries instanceof FragmentCountries);
        waitFor(() -> AccountTestSupport.count(list(countries)) == 5);
        row(countries, 0).performClick();
        // Tapping a country first shows an interstitial, and the countries screen stays on top
        // until it is closed.
        assertSame(countries, activity.getTopFragment());
        AccountTestSupport.closeAd();
        Fragment stations = activity.getTopFragment();
        assertTrue(stations instanceof FragmentDetailList);
        // The stand-in's stations of France (country 1).
        waitFor(() -> radios(stations).size() == 7);
        // The action bar title becomes the chosen country's name.
        assertEquals("France", activity.getSupportActionBar().getTitle());
    }
}

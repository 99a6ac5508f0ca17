/*
 * Drives the list screens reached from MainActivity: genres and podcasts from the options menu, a
 * Live section's "See more", and search from the toolbar and then from the list's own field. Each
 * step waits through loadedTop until the top fragment is an XRadioListFragment with an adapter,
 * then reads the action bar title. rows reads the visible name and description of each laid-out
 * row, while stationNames reads every loaded model. Steps that open a station list or podcast
 * screen call closeAd before any check.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.closeAd;
import static com.quaririx.deephousemusic.AccountTestSupport.list;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lists reached from the main screen's options menu (genres, podcasts), a Live section's
 * "See more", and a search from the toolbar, then from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GenresAndPodcastsTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = AccountTestSupport.startMain().get();
    }

    /**
     * The toolbar is found by appcompat's action_bar id, and tests pass its items to
     * onOptionsItemSelected directly instead of clicking the menu.
     */
    private MenuItem menuItem(int id) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(id);
    }

    /** The screen on top once its list has loaded. */
    private XRadioListFragment<?> loadedTop() {
        waitFor(() -> activity.getTopFragment() instanceof XRadioListFragment
                && ((XRadioListFragment<?>) activity.getTopFragment()).adapter != null);
        return (XRadioListFragment<?>) activity.getTopFragment();
    }

    /** Name and line under it of each row, laid out. */
    private static List<String> rows(Fragment fragment) {
        RecyclerView list = list(fragment);
        AccountTestSupport.layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_desc)).getText());
        }
        return rows;
    }

    /**
     * The index is a child index, not an adapter position; the two match only while the list is
     * unscrolled.
     */
    private static void click(Fragment fragment, int index) {
        list(fragment).getChildAt(index).performClick();
    }

    /**
     * Reads listModels instead of views, so off-screen stations are included; each model is cast
     * to RadioModel.
     */
    private List<String> stationNames() {
        List<String> names = new ArrayList<>();
        for (Object model : loadedTop().listModels) names.add(((RadioModel) model).getName());
        return names;
    }

    private String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void genresByLetterOpenTheirStations() {
        activity.onOptionsItemSelected(menuItem(R.id.action_genres));
        XRadioListFragment<?> letters = loadedTop();
        assertEquals("Genres", title());
        assertEquals(List.of("A | 4 stations", "B | 4 stations", "C | 8 stations", "D | 8 stations", "J | 3 stations",
                "L | 3 stations", "P | 3 stations", "T | 3 stations"), rows(letters));

        // Child 3 is "D | 8 stations", which opens the "Genres: D" list.
        click(letters, 3);
        XRadioListFragment<?> genres = loadedTop();
        assertEquals("Genres: D", title());
        assertEquals(List.of("Deep House | 4 stations", "Disco | 4 stations"), rows(genres));

        // Child 1 is "Disco | 4 stations"; the list it opens must hold exactly those four
        // stations.
        click(genres, 1);
        closeAd();
        assertEquals("Disco", title());
        assertEquals(List.of("Urban Disco FM", "Midnight Disco Radio 16", "Harbor Disco Radio 26", "Cedar Disco Radio 36"),
                stationNames());
    }

    @Test
    public void podcastsOfTheAppsGenreOpenTheirScreens() {
        activity.onOptionsItemSelected(menuItem(R.id.action_podcasts));
        XRadioListFragment<?> podcasts = loadedTop();
        assertEquals("Podcasts", title());
        assertEquals(List.of("Deep House Sessions | Nightshift Collective", "Ambient Mornings | Lena Hart"), rows(podcasts));

        // Child 1 is "Ambient Mornings"; its screen is cast to FragmentDetailPodCast to read its
        // first episode.
        click(podcasts, 1);
        closeAd();
        assertEquals("Ambient Mornings", title());
        assertEquals("Morning 1: Fog over the Lake", ((FragmentDetailPodCast) loadedTop()).listModels.get(0).getName());
    }

    @Test
    public void seeMoreOnNewReleasesListsThatSection() {
        Fragment live = AccountTestSupport.fragment(activity, "TAG_TAB_LIVE");
        // Live sections load asynchronously, so the view is polled until a "See more" link exists.
        // The first one found belongs to the section titled "New Releases".
        waitFor(() -> live.getView().findViewById(R.id.tv_see_more) != null);
        live.getView().findViewById(R.id.tv_see_more).performClick();
        closeAd();

        assertEquals("New Releases", title());
        assertEquals(List.of("Cedar Disco Radio 36", "Echo Deep House Radio 35", "Lantern Classical Radio 34",
                "Skyline Chillout Radio 33", "Northern Blues Radio 32", "Golden Ambient Radio 31"), stationNames());
    }

    @Test
    public void searchFromTheToolbarShowsTheTitleAndTheListsOwnSearchNarrowsIt() {
        MenuItem search = menuItem(R.id.action_search);
        // The item is expanded and the query submitted (true). Submitting must collapse the search
        // item and open a screen titled "Search".
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Disco", true);
        closeAd();

        assertFalse(search.isActionViewExpanded());
        assertEquals("Search", title());
        assertEquals(List.of("Urban Disco FM", "Midnight Disco Radio 16", "Harbor Disco Radio 26", "Cedar Disco Radio 36"),
                stationNames());

        // The list's own field runs a new search on IME_ACTION_SEARCH. The result is not a subset
        // of the Disco results: two of the three expected names do not contain "Disco".
        EditText edSearch = activity.getTopFragment().requireView().findViewById(R.id.ed_search);
        edSearch.setText("Urban");
        edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> List.of("Urban Disco FM", "Urban Lounge Radio 18", "Urban Techno Radio 30").equals(stationNames()));
    }
}

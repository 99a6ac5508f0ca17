/*
 * Drives the Audius screens of the main activity under Robolectric against the server that the
 * AccountTestSupport rule runs, checking row counts, paging, search, error text and track artwork.
 * Each test gets a fresh activity from setUp and opens a screen through a tab or a MainActivity
 * method. It then finds views by fragment tag through view, which idles the main looper first, and
 * polls with waitFor until the background loads reach the expected counts. The counts follow from
 * the data the server serves, with tracks that are not streamable left out of the lists. The image
 * tests run in native graphics mode and compare pixels drawn at SIZE by SIZE.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.count;
import static com.quaririx.deephousemusic.AccountTestSupport.idle;
import static com.quaririx.deephousemusic.AccountTestSupport.keepsScreenOn;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.AudiusGenreModel;
import com.quaririx.deephousemusic.model.RadioModel;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class AudiusScreensTest {

    /**
     * Side in pixels of the bitmaps that pixels draws into; expected and shown images are both
     * drawn at this size, so their SIZE * SIZE int arrays compare element by element.
     */
    private static final int SIZE = 48;

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private MainActivity activity;

    @Before
    public void setUp() {
        // startMain returns a controller, and get() gives the activity that every test in this
        // class works on.
        activity = AccountTestSupport.startMain().get();
    }

    @Test
    public void theAudiusTabFillsItsRowsAndATappedTrackIsHandedToPlayback() {
        activity.selectTab(MainActivity.TAB_MUSIC);
        RecyclerView popular = view("TAG_TAB_MUSIC", R.id.popular_songs_recycler);
        RecyclerView genres = view("TAG_TAB_MUSIC", R.id.genres_recycler);
        RecyclerView playlists = view("TAG_TAB_MUSIC", R.id.playlists_recycler);
        // The popular row and the playlists row search for "phonk".
        waitFor(() -> count(popular) == 6 && count(genres) == 51 && count(playlists) == 2);

        // The click sets the player's current model at once, so the model can be read right after
        // it without waiting; its stream link is built from the server base URL and the track id.
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        RadioModel playing = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertEquals("Phonk Drift", playing.getName());
        assertEquals(support.server.baseUrl() + "/radio/stream.php?get_stream_for_track=T036", playing.getLinkRadio());
        // Playback is requested by starting the service with the package-prefixed play action.
        assertEquals(activity.getPackageName() + ".action.ACTION_PLAY", AccountTestSupport.lastStartedService().getAction());
    }

    @Test
    public void theMusicTabsAdKeepsTheScreenOnOnlyWhileTheTabShows() {
        openMusicTab();
        // The ad block is set up 3 s after the tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(keepsScreenOn(activity));
        activity.selectTab(MainActivity.TAB_FAVORITE);
        // Once another tab is selected, the flag is cleared.
        assertFalse(keepsScreenOn(activity));
    }

    @Test
    public void aGenreOpensItsTrendingTracksAndTheTimeToggleReloadsThem() {
        activity.openAllGenres();
        RecyclerView genres = view("TAG_AUDIUS_ALL_GENRES", R.id.recycler_genres);
        waitFor(() -> count(genres) == 51);
        // Scrolling first makes sure the holder at position 3 is bound, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        genres.scrollToPosition(3);
        idle();
        genres.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Runs the transaction the click queued, so the genre tracks fragment exists before
        // requireView below.
        activity.getSupportFragmentManager().executePendingTransactions();

        // Deep House, All time chosen while this week's first page is on its way: a full first page,
        // then the last 4, one of which is not streamable.
        View screen = AccountTestSupport.fragment(activity, "TAG_AUDIUS_GENRE_TRACKS").requireView();
        screen.findViewById(R.id.btn_time_all).performClick();
        RecyclerView tracks = view("TAG_AUDIUS_GENRE_TRACKS", R.id.tracks_recycler_view);
        // 20 is the full first page of the all-time list.
        waitFor(() -> count(tracks) == 20);
        scrollToEnd(tracks);
        // 20 rows plus the 3 streamable tracks of the last 4 gives 23.
        waitFor(() -> count(tracks) == 23);
        // This week: 18 tracks played, one of them not streamable.
        screen.findViewById(R.id.btn_time_week).performClick();
        // 18 played minus the one that is not streamable gives 17, and the list is replaced rather
        // than appended to.
        waitFor(() -> count(tracks) == 17);
    }

    @Test
    public void aFullPageOfTracksNoneOfThemStreamableIsPassedOnTheNextScroll() {
        openMusicTab();
        // Lo-Fi this week: 20 tracks, then 20 that are not streamable, then one more.
        activity.openGenreTracks(new AudiusGenreModel("Lo-Fi", "lo-fi"));
        RecyclerView tracks = view("TAG_AUDIUS_GENRE_TRACKS", R.id.tracks_recycler_view);
        waitFor(() -> count(tracks) == 20);
        scrollToEnd(tracks);
        // The pagination spinner; it hides once the page that was asked for has been handled.
        View loadingMore = view("TAG_AUDIUS_GENRE_TRACKS", R.id.progress_bar_pagination);
        // The second page holds only tracks that are not streamable, so it adds no rows and the
        // count stays at 20.
        waitFor(() -> loadingMore.getVisibility() != View.VISIBLE);
        // Moving back up makes the next scrollToEnd a new scroll to the end, which asks for the
        // third page; its one track brings the count to 21.
        tracks.scrollBy(0, -100);
        scrollToEnd(tracks);
        waitFor(() -> count(tracks) == 21);
    }

    /** The Music tab, once it has set the Audius client up; the search screen is opened from it. */
    private void openMusicTab() {
        activity.selectTab(MainActivity.TAB_MUSIC);
        RecyclerView popular = view("TAG_TAB_MUSIC", R.id.popular_songs_recycler);
        // Any row shows the tab's first load has finished.
        waitFor(() -> count(popular) > 0);
    }

    @Test
    public void aSearchListsMatchingTracksAndLoadsMoreOnScroll() {
        openMusicTab();
        // "r": 33 tracks; the one that is not streamable is on the first page.
        activity.openAudiusSearch("r");
        RecyclerView results = view("TAG_AUDIUS_SEARCH", R.id.recycler_view);
        // A first page of 20 minus the one track that is not streamable gives 19.
        waitFor(() -> count(results) == 19);
        // Text typed but not submitted: the next page is still the search's.
        ((EditText) view("TAG_AUDIUS_SEARCH", R.id.edit_search)).setText("techno");
        scrollToEnd(results);
        // 33 tracks minus the one that is not streamable gives 32, which shows the second page
        // still used "r" and not the typed "techno".
        waitFor(() -> count(results) == 32);
        // Position 31 is the last row; scrolling there binds its holder before it is read.
        results.scrollToPosition(31);
        idle();
        TextView title = results.findViewHolderForAdapterPosition(31).itemView.findViewById(R.id.track_title);
        assertEquals("Paper Sky", title.getText().toString());
    }

    @Test
    public void anEmptySearchShowsItsMessage() {
        activity.openAudiusSearch("");
        idle();
        EditText input = view("TAG_AUDIUS_SEARCH", R.id.edit_search);
        // Submitting through the keyboard's search action runs the screen's search with the empty
        // text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        TextView message = view("TAG_AUDIUS_SEARCH", R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The screen's fixed message for an empty query.
        assertEquals("Пустой поисковый запрос", message.getText().toString());
    }

    @Test
    public void allPlaylistsBrowseSearchAndLoadMoreAndAPlaylistOpensItsTracks() {
        activity.openAllPlaylists();
        RecyclerView playlists = view("TAG_AUDIUS_ALL_PLAYLISTS", R.id.recycler_playlists);
        waitFor(() -> count(playlists) == 20);
        EditText search = view("TAG_AUDIUS_ALL_PLAYLISTS", R.id.search_playlists);
        // "phonk" is typed, and "house" once the answer for "phonk" waits to be handled: that
        // answer is dropped.
        search.setText("phonk");
        // Waits half a second of real time so the background request for "phonk" can answer and
        // post its result to the main looper.
        LockSupport.parkNanos(500_000_000L);
        AtomicBoolean handled = new AtomicBoolean();
        // This marker is queued behind the "phonk" answer, so once it has run, that answer has
        // been handled too.
        new Handler(Looper.getMainLooper()).post(() -> handled.set(true));
        // setText runs on the test thread, so the new text is in place before the queued "phonk"
        // answer is handled.
        search.setText("house");
        AccountTestSupport.runUntil(handled::get, 0);
        // The list is empty at this point: the "phonk" answer was not shown.
        assertEquals(0, count(playlists));
        waitFor(() -> count(playlists) == 20 && playlists.getVisibility() == View.VISIBLE);
        scrollToEnd(playlists);
        // "Deep House Marathon" and 21 house sessions.
        waitFor(() -> count(playlists) == 22);

        // The first row is the marathon playlist, whose screen is checked below.
        playlists.scrollToPosition(0);
        idle();
        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Deep House Marathon",
                ((TextView) view("TAG_AUDIUS_PLAYLIST_TRACKS", R.id.playlist_name)).getText().toString());
        RecyclerView tracks = view("TAG_AUDIUS_PLAYLIST_TRACKS", R.id.tracks_recycler_view);
        waitFor(() -> count(tracks) == 20);
        scrollToEnd(tracks);
        // The playlist's first page of 20 plus 3 more on the next page gives 23.
        waitFor(() -> count(tracks) == 23);
    }

    @Test
    public void aServerErrorShowsTheScreensErrorText() {
        openMusicTab();
        // Points the proxy host at the server's "/down" path after the Music tab has already
        // loaded, so only the search that follows meets the failure.
        System.setProperty("audius.proxy.host", support.server.baseUrl() + "/down");
        activity.openAudiusSearch("deep");
        TextView message = view("TAG_AUDIUS_SEARCH", R.id.tv_message);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // The message starts with the screen's fixed search-error prefix, followed by the error
        // text.
        assertTrue(message.getText().toString().startsWith("Ошибка при поиске: "));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTrackRowShowsTheImageItsTrackNames() throws Exception {
        RecyclerView results = searchDeep();
        ImageView artwork = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.track_artwork);
        waitForEnd(artwork);
        Bitmap served;
        // Fetches the same image straight from the server; the expected array below is filled with
        // its pixel at (0, 0), so the served image is taken to be one colour.
        try (InputStream in = new URL(support.server.baseUrl() + "/images/track_T001.png").openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        int[] expected = new int[SIZE * SIZE];
        Arrays.fill(expected, served.getPixel(0, 0));
        // The shown drawable, drawn at SIZE, has to match that colour in every pixel.
        assertArrayEquals("the row does not show its track's image", expected, pixels(artwork.getDrawable()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTrackRowWhoseImageFailsShowsTheDefault() {
        RecyclerView results = searchDeep();
        // With the server stopped, every later image load fails.
        support.server.stop();
        // A row bound after the server went away: its load fails, in a view that showed another track.
        results.scrollToPosition(19);
        idle();
        ImageView artwork = results.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.track_artwork);
        // An ended request that is not complete is one that failed.
        assertFalse("the load did not fail", waitForEnd(artwork).isComplete());
        assertArrayEquals("the row does not show the default image",
                pixels(activity.getDrawable(android.R.drawable.ic_menu_gallery)), pixels(artwork.getDrawable()));
    }

    private RecyclerView searchDeep() {
        openMusicTab();
        activity.openAudiusSearch("deep");
        RecyclerView results = view("TAG_AUDIUS_SEARCH", R.id.recycler_view);
        waitFor(() -> count(results) == 20);
        return results;
    }

    /** Waits until Glide's load into the view has ended (loaded or failed) and returns it. */
    private static Request waitForEnd(ImageView view) {
        // A new Glide view target reads the request already stored on the view, so this is the
        // request the adapter started for the row.
        Request request = new DrawableImageViewTarget(view).getRequest();
        // isRunning turns false once the load has either succeeded or failed.
        waitFor(() -> !request.isRunning());
        return request;
    }

    /** The drawable drawn at a row's image size; of a cross-fade, the image it ends on. */
    private static int[] pixels(Drawable drawable) {
        // With a null drawable the bitmap stays fully transparent, so every pixel reads as 0.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            // Layer 1 of a TransitionDrawable is the image the cross-fade ends on.
            Drawable shown = drawable instanceof TransitionDrawable
                    ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
            shown.setBounds(0, 0, SIZE, SIZE);
            shown.draw(new Canvas(bitmap));
        }
        int[] pixels = new int[SIZE * SIZE];
        // A stride of SIZE packs the rows one after another into the array.
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        return pixels;
    }

    private <T extends View> T view(String tag, int id) {
        // Idling first runs pending transactions and posted work, so the fragment and its view
        // exist when looked up.
        idle();
        return AccountTestSupport.fragment(activity, tag).requireView().findViewById(id);
    }

    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is far more than any list here holds, so the scroll reaches the last row;
        // idle then runs the work the scroll posted.
        list.scrollBy(0, 100000);
        idle();
    }
}

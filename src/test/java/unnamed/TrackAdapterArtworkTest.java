package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The artwork of the Audius search's track rows, loaded from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackAdapterArtworkTest {

    private static final int SIZE = 48;

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
        // TotalDataManager is process-wide; each test has a new application.
        Field instance = TotalDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.setProperty("audius.proxy.host", server.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.openAudiusSearch("deep");
        idle();
        results = activity.getSupportFragmentManager().findFragmentByTag("TAG_AUDIUS_SEARCH")
                .requireView().findViewById(R.id.recycler_view);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 20);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("audius.proxy.host");
        System.clearProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY);
    }

    @Test
    public void aRowShowsTheImageItsTrackNames() throws Exception {
        assertEquals("Sunset Deep", ((TextView) row(0).findViewById(R.id.track_title)).getText().toString());
        ImageView artwork = row(0).findViewById(R.id.track_artwork);
        Request request = waitForEnd(artwork);

        Bitmap served;
        try (InputStream in = new URL(server.baseUrl() + "/images/track_T001.png").openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        int[] expected = new int[SIZE * SIZE];
        Arrays.fill(expected, served.getPixel(0, 0));
        assertArrayEquals("the row does not show its track's image", expected, pixels(artwork.getDrawable()));
        assertTrue("the load did not complete", request.isComplete());
    }

    @Test
    public void aRowWhoseImageFailsShowsTheDefault() {
        server.stop();
        // A row bound after the server went away: its load fails, in a view that showed another track.
        results.scrollToPosition(19);
        idle();
        ImageView artwork = row(19).findViewById(R.id.track_artwork);
        Request request = waitForEnd(artwork);

        assertFalse("the load did not fail", request.isComplete());
        assertArrayEquals("the row does not show the default image",
                pixels(activity.getDrawable(android.R.drawable.ic_menu_gallery)), pixels(artwork.getDrawable()));
    }

    private View row(int position) {
        return results.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until Glide's load into the view has ended (loaded or failed) and returns it. */
    private static Request waitForEnd(ImageView view) {
        Request request = new DrawableImageViewTarget(view).getRequest();
        waitFor(() -> !request.isRunning());
        return request;
    }

    /** The drawable drawn at the row's size; of a cross-fade, the image it ends on. */
    private static int[] pixels(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Drawable shown = drawable instanceof TransitionDrawable
                    ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
            shown.setBounds(0, 0, SIZE, SIZE);
            shown.draw(new Canvas(bitmap));
        }
        int[] pixels = new int[SIZE * SIZE];
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        return pixels;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Covers the Library tab's recordings, read from Robolectric's media provider that setUp registers
 * and fills with two audio rows before MainActivity starts. chooseInMenu opens a row's menu and
 * fires one of its items directly through the popup's listener. One test deletes a recording
 * through the confirmation dialog and follows the work onto the background executor and back to
 * the main thread. The other checks the send intent that sharing hands to a chooser.
 */
package com.quaririx.deephousemusic.fragment;

import static com.quaririx.deephousemusic.AccountTestSupport.radios;
import static com.quaririx.deephousemusic.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import unnamed.AppExecutors;

/**
 * The Library tab's recordings: two audio files in the media store (Robolectric's fake media
 * provider), listed, deleted and shared through the tab's row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabLibraryTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private MainActivity activity;
    private Fragment library;

    /**
     * The provider must be registered under MediaStore.AUTHORITY, and READ_MEDIA_AUDIO granted,
     * before the activity starts, so that the tab's query reaches these rows. The names are stored
     * with ".mp3". The list later shows "Morning Set" and "Night Session", and the last check
     * compares a row name with the TITLE column.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(info);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        for (String name : new String[]{"Night Session.mp3", "Morning Set.mp3"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }

        activity = AccountTestSupport.startMain().get();
        activity.selectTab(MainActivity.TAB_LIBRARY);
        library = AccountTestSupport.fragment(activity, "TAG_TAB_LIBRARY");
        waitFor(() -> radios(library).size() == 2);
    }

    /**
     * The model is read before clicking, so the caller still has it if the action then changes the
     * list. The popup is never shown: its item listener is called with the menu item directly.
     */
    private RadioModel chooseInMenu(int index, int itemId) {
        RadioModel model = radios(library).get(index);
        AccountTestSupport.row(library, index).findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        return model;
    }

    @Test
    public void bothRecordingsAreListedAndOneIsDeletedThroughTheDialog() {
        List<String> names = new ArrayList<>();
        for (RadioModel model : radios(library)) names.add(model.getName());
        Collections.sort(names);
        assertEquals(Arrays.asList("Morning Set", "Night Session"), names);

        // Row 0 is whichever recording loaded first; the test checks only that one of the two
        // remains.
        chooseInMenu(0, R.id.action_delete);
        ThreadPoolExecutor background = (ThreadPoolExecutor) AppExecutors.getInstance().getBackgroundExecutor();
        // The executor's task count is taken before confirming, so the wait below can tell when
        // the deletion has been submitted.
        long handedOver = background.getTaskCount();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the deletion's background work is over, the list shown is still unchanged until the
        // main thread takes the deletion.
        AccountTestSupport.runUntil(() -> background.getTaskCount() > handedOver, 0);
        // Polls every 20 ms for up to 10 s until every submitted task has completed. The main
        // looper is not run here, so the result posted back is not yet applied, which the size-2
        // assertion below checks.
        long end = System.currentTimeMillis() + 10000;
        while (background.getCompletedTaskCount() < background.getTaskCount()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(20_000_000L);
        }
        assertEquals(2, radios(library).size());
        // Only once the main looper runs does the list drop to one row.
        waitFor(() -> radios(library).size() == 1);

        // The media store itself must hold a single row, whose TITLE equals the name of the row
        // left in the list.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(radios(library).get(0).getName(), cursor.getString(0));
        }
    }

    @Test
    public void aRecordingIsSharedAsItsFile() {
        RadioModel shared = chooseInMenu(1, R.id.action_share);

        // The started activity is a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT. The
        // stream must be the model's path parsed as a Uri, with read permission granted so the
        // receiving app can open it.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.parse(shared.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}

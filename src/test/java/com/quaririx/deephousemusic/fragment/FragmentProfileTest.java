/*
 * Tests the settings rows and the account actions of the profile tab. openProfile starts the main
 * activity, selects the profile tab and picks its fragment by tag. A test that needs a signed-in
 * user calls signInAlice before openProfile, so the saved user is there when the tab is built.
 * clickRow clicks a settings row by index and returns the next activity started, or null when the
 * row only showed a dialog, which dialogMessage reads and confirm accepts with its positive
 * button.
 */
package com.quaririx.deephousemusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.quaririx.deephousemusic.AccountTestSupport;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.PreferenceClass;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.SignInActivity;
import com.google.gson.Gson;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.ypylibs.utils.NowPlayingScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FragmentProfileTest {
    /**
     * The store page expected in the rate and share intents.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.quaririx.deephousemusic";

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private MainActivity activity;
    private FragmentProfile profile;

    private void openProfile() {
        activity = AccountTestSupport.startMain().get();
        activity.selectTab(MainActivity.TAB_PROFILE);
        profile = (FragmentProfile) AccountTestSupport.fragment(activity, "TAG_TAB_PROFILE");
    }

    /** Stores the stand-in server's user Alice, with the given token, as the app does after her sign-in. */
    private static void signInAlice(String token) {
        // Saves the user in prefs as after a sign-in; the token decides whether the server accepts
        // the deletion, and "stale" gets the refusal tested below.
        AppPrefs.saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":11,\"name\":\"Alice Martin\","
                + "\"email\":\"alice@mail.example\",\"token\":\"" + token + "\"}", UserModel.class));
    }

    private <T extends View> T view(int id) {
        return profile.requireView().findViewById(id);
    }

    private Intent clickRow(int index) {
        LinearLayout rows = view(R.id.settings_container);
        // Each row's click is taken by its row_container child.
        rows.getChildAt(index).findViewById(R.id.row_container).performClick();
        AccountTestSupport.idle();
        // null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountTestSupport.idle();
    }

    @Test
    public void eachRowDoesWhatItSays() {
        openProfile();
        LinearLayout rows = view(R.id.settings_container);
        // 10 settings rows.
        assertEquals(10, rows.getChildCount());

        // Row 1 opens a dialog instead of an activity and, with nothing played yet, shows the
        // no-history message.
        assertNull(clickRow(1));
        assertEquals(activity.getString(R.string.info_no_song_history), dialogMessage());
        assertEquals(STORE, clickRow(2).getDataString());
        // Row 3 starts a chooser that wraps the send intent under EXTRA_INTENT.
        Intent share = clickRow(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        Intent mail = clickRow(6);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@devstudio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://devstudio.example/privacy-policy/", clickRow(7).getDataString());
        // Row 9 shows the ads consent dialog.
        assertNull(clickRow(9));
        assertEquals("Consent to personalised ads", dialogMessage());

        // The login row opens SignInActivity.
        view(R.id.login_row).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNowPlayingChooserStoresTheChosenScreen() {
        openProfile();
        clickRow(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewPager) dialog.findViewById(R.id.now_playing_screen_view_pager)).setCurrentItem(2);
        dialog.findViewById(R.id.tv_submit_btn).performClick();

        assertEquals(NowPlayingScreen.values()[2], new PreferenceClass(activity).getPlayingScreen());
        // Submitting stores the choice and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signOutClearsTheUser() {
        signInAlice("tok-alice-7f3a");
        openProfile();
        // The account actions show only for a signed-in user.
        assertEquals(View.VISIBLE, view(R.id.account_actions_view).getVisibility());

        view(R.id.btn_sign_out).performClick();
        confirm();

        assertFalse(AppPrefs.isUserLoggedIn(activity));
        // After sign-out the subtitle goes back to the tap-to-log-in text.
        assertEquals(activity.getString(R.string.info_tap_login), ((TextView) view(R.id.subtitle_view)).getText().toString());
        assertEquals(View.GONE, view(R.id.account_actions_view).getVisibility());
    }

    @Test
    public void accountDeletionGoesThroughTheServerAndSignsOut() {
        signInAlice("tok-alice-7f3a");
        openProfile();

        view(R.id.btn_delete_account).performClick();
        confirm();
        // Deletion goes through the server in the background, so the sign-out is awaited.
        AccountTestSupport.waitFor(() -> !AppPrefs.isUserLoggedIn(activity));

        // Signing in again with the same details fails, so the server really removed the account.
        assertFalse(XRadioNetUtils.signIn("alice@mail.example", "alice-pass", "", "", "").isResultOk());
    }

    @Test
    public void aDeletionTheServerRefusesKeepsTheUserSignedIn() {
        signInAlice("stale");
        openProfile();

        view(R.id.btn_delete_account).performClick();
        confirm();
        // The refusal is reported in a toast; the user stays signed in.
        AccountTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid user", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.isUserLoggedIn(activity));
    }
}

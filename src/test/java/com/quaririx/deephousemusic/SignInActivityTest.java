/*
 * Tests the sign-in screen's email and Google paths against the stub server's accounts. Success
 * starts MainActivity, while a failure only shows a toast. signInWithEmail therefore waits for
 * whichever comes first after clicking Login. The Google path is played by capturing the intent
 * the app starts for a result and feeding a result back to it. Each test checks the signed-in flag
 * in AppPrefs and, on success, checks the intent that leads back to the main screen.
 */
package com.quaririx.deephousemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();
    private SignInActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private Intent signInWithEmail(String email, String password) {
        activity.viewBinding.edtEmail.setText(email);
        activity.viewBinding.edtPassword.setText(password);
        activity.viewBinding.btnLogin.performClick();
        // getNextStartedActivity then returns null whenever the attempt failed with a toast.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emailSignInStoresTheUserAndReturnsToTheOneMainScreenWhichShowsThem() {
        // A main screen is created and then stopped first. This lets the test check that sign-in
        // returns to it by flags and that the profile tab it already holds updates.
        ActivityController<MainActivity> main = AccountTestSupport.startMain();
        main.get().selectTab(MainActivity.TAB_PROFILE);
        Fragment profile = AccountTestSupport.fragment(main.get(), "TAG_TAB_PROFILE");
        TextView subtitle = profile.requireView().findViewById(R.id.subtitle_view);
        // Before sign-in, the profile subtitle shows the tap-to-log-in prompt.
        assertEquals(main.get().getString(R.string.info_tap_login), subtitle.getText().toString());
        // Stopping the main screen models it lying beneath the sign-in screen.
        main.pause().stop();

        Intent next = signInWithEmail("alice@mail.example", "alice-pass");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Back on the main screen below, not on a second one.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(reuse, next.getFlags() & reuse);
        assertTrue(AppPrefs.isUserLoggedIn(activity));
        // Delivers the intent to the existing, restarted main screen, as the CLEAR_TOP and
        // SINGLE_TOP flags lead to; the profile views held from before must then show the user's
        // name.
        main.restart().newIntent(next).resume();
        assertEquals("Alice Martin", ((TextView) profile.requireView().findViewById(R.id.title_view)).getText().toString());
        assertEquals("Alice Martin", subtitle.getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyFieldRejected() {
        // Each failure starts no activity; the toast text tells which check refused the attempt.
        assertNull(signInWithEmail("alice@mail.example", "not-her-pass"));
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isUserLoggedIn(activity));

        // An empty password is rejected with a different message from a wrong one, and the user
        // stays signed out.
        assertNull(signInWithEmail("bruno@mail.example", ""));
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isUserLoggedIn(activity));
    }

    /** The test plays Google's account picker, answering the sign-in screen the app opened. */
    private void answerGoogleSignIn(int resultCode, Intent data) {
        // The Google button's first child is the clickable view inside the sign-in button.
        activity.viewBinding.signInButton.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Clears the entry that the same request left in the queue of started activities, so that
        // later checks see only starts that follow the result.
        shadowOf(activity).getNextStartedActivity();
        // Hands the result to the activity as if the picker had returned it, matched to the
        // request's intent.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    @Test
    public void googleSignInWithAnAccountSignsInAndWithoutOneStaysSignedOut() {
        // A cancelled picker with no data must leave the user signed out and start nothing.
        answerGoogleSignIn(Activity.RESULT_CANCELED, null);
        AccountTestSupport.idle();
        assertFalse(AppPrefs.isUserLoggedIn(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        GoogleSignInAccount dana = GoogleSignInAccount.zaa("google-dana-1", null, "dana@gmail.example", "Dana Weiss",
                "Dana", "Weiss", null, 0L, "dana", new HashSet<>());
        answerGoogleSignIn(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", dana));
        // Completing the sign-in with an account involves background work, so the test waits until
        // the main screen is started.
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(AppPrefs.isUserLoggedIn(activity));
        assertEquals("dana@gmail.example", AppPrefs.getUserEmail(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

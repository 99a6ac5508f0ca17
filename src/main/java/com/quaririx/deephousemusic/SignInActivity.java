/*
 * Runs a sign-in screen with two routes that end in the same account request. The email button
 * checks the two text fields and sends their trimmed values. The Google button opens the Google
 * account picker, then turns the chosen account into an email, a hashed password, a photo address
 * and a display name. Both routes call AccountUtils.signIn through executeRequest, and a non-null
 * user in the result is saved to AppPrefs before MainActivity replaces this screen. initViews must
 * run before any click, because it builds the Google client that startGoogleSignIn uses.
 */
package com.quaririx.deephousemusic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import unnamed.AccountUtils;
import unnamed.ActivitySignInBinding;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * Activity for user authentication.
 * <p>
 * Provides a sign-in screen with email/password sign-in and Google sign-in. On success the
 * user is stored locally and the app continues to the main screen.
 */
public class SignInActivity extends RadioFragmentActivity<ActivitySignInBinding> implements View.OnClickListener {

    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;

    /**
     * Sends the trimmed field values with an empty image and the placeholder name "Unknown"; it is
     * reached only through attemptEmailSignIn, which has already rejected empty fields.
     */
    private void signInWithEmail() {
        String email = viewBinding.edtEmail.getText().toString().trim();
        String password = viewBinding.edtPassword.getText().toString().trim();
        String urlImage = "";
        String name = "Unknown";

        executeRequest(AccountUtils.signIn(this, email, password, urlImage, name),
                this::onSignInSuccessful);
    }

    /**
     * Both routes share this success handler: firstModel() is cast to UserModel, a null user
     * leaves the user on this screen with no message, and a user is saved to AppPrefs before
     * navigateToMain finishes the activity.
     */
    private void onSignInSuccessful(ResultModel resultModel) {
        UserModel userModel = (UserModel) resultModel.firstModel();
        if (userModel != null) {
            showToastResId(R.string.info_sign_in_success);
            AppPrefs.saveUser(this, userModel);
            navigateToMain();
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // Handle the result of the sign-in Task
        try {
            // getResult rethrows a failed picker result as ApiException, for example when the user
            // cancels, which sends control to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            signInWithGoogleAccount(account);
        } catch (ApiException e) {
            // Sign-in failed, handle the error
            DebugLog.debug("DCM", "=======>signInResult:failed code=" + e.getStatusCode());
            showToastResId(R.string.info_sign_in_failed);
            // Passing null makes signInWithGoogleAccount return at once, so a failed picker ends
            // with the toast and sends no request.
            signInWithGoogleAccount(null);
        }
    }

    private void configureGoogleSignIn() {
        // DEFAULT_SIGN_IN with requestEmail gives an account carrying the id, email, name and
        // photo read in signInWithGoogleAccount; no ID token or server code is requested.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
    }

    private void attemptEmailSignIn() {
        String email = viewBinding.edtEmail.getText().toString();
        String password = viewBinding.edtPassword.getText().toString();

        // Checks the raw text, before the trim done in signInWithEmail, and stops with a toast if
        // either field is empty.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter email and password", Toast.LENGTH_SHORT).show();
            return;
        }

        signInWithEmail();
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 101 must match the check in onActivityResult, the only place the picker
        // result is read.
        startActivityForResult(signInIntent, 101);
    }

    private void signInWithGoogleAccount(GoogleSignInAccount account) {
        if (account == null) return;
        try {
            // The account id is the only input to the password built below.
            String uid = account.getId(); // Google account id

            String email = account.getEmail();
            String urlImage = "";
            if (account.getPhotoUrl() != null)
                urlImage = account.getPhotoUrl().toString();

            String name = "Unknown";
            if (!TextUtils.isEmpty(account.getDisplayName()))
                name = account.getDisplayName();

            // The password is derived from the Google id prefixed with gg_
            String password = AppUtils.createHash("gg_" + uid);

            // Ensure name is not too long
            if (name != null && name.length() >= 20) {
                // A name of 20 characters or more is cut to its first 20 and given "...": a
                // 25-character name becomes 23 characters, and a name of exactly 20 also gains the
                // suffix.
                name = name.substring(0, 20) + "...";
            }

            // Same request as the email route, so both routes end in onSignInSuccessful; any
            // exception thrown while reading the account or building the request is only printed.
            executeRequest(AccountUtils.signIn(this, email, password, urlImage, name),
                    result -> onSignInSuccessful(result));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {
        // Wires the four clickable views to onClick and builds the Google client; without
        // configureGoogleSignIn, startGoogleSignIn would call a null client.
        super.initViews();
        setActionBarTitle(R.string.title_sign_in);

        viewBinding.tvPolicy.setOnClickListener(this);
        viewBinding.tvTos.setOnClickListener(this);
        viewBinding.btnLogin.setOnClickListener(this);
        viewBinding.signInButton.setOnClickListener(this);
        firebaseAuth = FirebaseAuth.getInstance();

        configureGoogleSignIn();
    }

    @Override
    public void setTitle(String title) {
        // The framework title is blanked and the text goes to the custom toolbar TextView, so the
        // title shows only once.
        super.setTitle("");
        viewBinding.toolbarLayout.tvTitle.setText(title);
    }

    @Override
    public void applyTheme(boolean dark) {
        super.applyTheme(dark);

        int themedActionBarColor = ContextCompat.getColor(this, !dark ? R.color.light_action_bar_background : R.color.dark_action_bar_background);
        int themedActionBarTextColor = ContextCompat.getColor(this, !dark ? R.color.light_action_bar_text_color : R.color.dark_action_bar_text_color);
        setActionBarColors(themedActionBarColor, themedActionBarTextColor, true);
        // The toolbar title takes the same text color passed to setActionBarColors, so it matches
        // the bar.
        viewBinding.toolbarLayout.tvTitle.setTextColor(themedActionBarTextColor);

        int colorBackground = ContextCompat.getColor(this, dark ? R.color.dark_color_background : R.color.light_color_background);
        viewBinding.layoutRoot.setBackgroundColor(colorBackground);

        int colorAccent = ContextCompat.getColor(this, dark ? R.color.dark_color_accent : R.color.light_color_accent);
        int textSecondColor = ContextCompat.getColor(this, dark ? R.color.dark_text_second_color : R.color.light_text_second_color);
        viewBinding.tvHeader.setTextColor(colorAccent);
        viewBinding.tvDescription.setTextColor(textSecondColor);
        viewBinding.tvPolicy.setTextColor(textSecondColor);
        viewBinding.tvTos.setTextColor(textSecondColor);
        viewBinding.divider.setBackgroundColor(textSecondColor);


        // The content area and the bottom bar share one color: the dark pager background or plain
        // white.
        int colorBackgroundLayout = ContextCompat.getColor(this, dark ? R.color.dark_pager_color_background : R.color.white);
        viewBinding.layoutContent.setBackgroundColor(colorBackgroundLayout);
        findViewById(R.id.layout_bottom).setBackgroundColor(colorBackgroundLayout);

        // Only the light theme sets card elevation on the toolbar; the dark theme leaves it as the
        // base theme set it.
        if (!dark) { // Set Elevation
            float elevation = getResources().getDimensionPixelOffset(R.dimen.card_elevation);
            ViewCompat.setElevation(viewBinding.toolbarLayout.getRoot(), elevation);
        }
    }

    @Override
    protected ActivitySignInBinding createBinding() {
        return ActivitySignInBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled; any exception while reading the intent is printed
        // and the screen stays as it is.
        if (requestCode == 101) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: the two text links open in-app web pages with their
        // titles, the Google button starts the picker and the login button runs the email check.
        if (v.getId() == R.id.tv_policy) {
            this.openWebPage(getString(R.string.title_privacy_policy), "https://policy.example/privacy-policy/");
        } else if (v.getId() == R.id.tv_tos) {
            this.openWebPage(getString(R.string.title_term_of_use), "https://policy.example/terms-conditions");
        } else if (v.getId() == R.id.sign_in_button) {
            startGoogleSignIn();
        } else if (v.getId() == R.id.btnLogin) {
            attemptEmailSignIn();
        }
    }

    @Override
    public boolean navigateToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity lower in the stack instead of
        // stacking a new one, and finish removes this screen so back does not return to it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        return true;
    }
}

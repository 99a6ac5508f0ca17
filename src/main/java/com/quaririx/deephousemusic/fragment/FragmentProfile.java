/*
 * Builds the profile screen: a header with the stored user's name, avatar and membership badge,
 * and a list of setting rows created at runtime. loadData takes the host MainActivity, creates the
 * preferences and the Google sign-in client, then calls onEnterScreen, which fills the header and
 * the settings list once, guarded by the keep-state flag. buildSettingsList resolves the theme
 * colors first, and only then creates each row through addSettingItem, which reads those colors.
 * Sign-out and account deletion each go through a confirmation dialog, and both end in
 * signOutUser, which clears the stored user and redraws the header.
 */
package com.quaririx.deephousemusic.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.ump.UserMessagingPlatform;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.PreferenceClass;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.RadioApplication;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;
import com.quaririx.deephousemusic.ypylibs.utils.NowPlayingScreen;

import java.util.Objects;

import unnamed.AccountDeleteRequest;
import unnamed.AccountUtils;
import unnamed.AdsConsentManager;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.ClickAction;
import unnamed.FragmentProfileBinding;
import unnamed.IntentUtils;
import unnamed.ItemSettingBinding;
import unnamed.MemberIcons;
import unnamed.NowPlayingPagerAdapter;

/**
 * Acts as the click listener for the sign-out and delete-account buttons, which updateProfileUi
 * registers with this instance.
 */
public class FragmentProfile extends YPYFragment<FragmentProfileBinding>
        implements View.OnClickListener {
    /**
     * Stays null until loadData runs, and nearly every helper below dereferences it, so none of
     * them may run before loadData.
     */
    private MainActivity activity;
    /**
     * Set in configureGoogleSignIn; signOutUser checks it for null, so a sign-out still clears
     * local data if the client was never built.
     */
    private GoogleSignInClient googleSignInClient;

    // Setting row colors resolved for the current theme
    private int listBackgroundColor;
    private int accentColor;
    private int mainTextColor;
    private int dividerColor;
    private int secondaryTextColor;
    private int rippleColor;
    /**
     * Created in loadData and read by showNowPlayingDialog for the saved screen choice.
     */
    PreferenceClass preferences;

    // ─── Setting item view binding helper ────────────────────────────────────

    private ItemSettingBinding addSettingItem(boolean withChevron, int iconRes, int titleRes, ClickAction action) {
        // Inflated with attachToRoot false so the row can be added below with explicit
        // LayoutParams. The color fields must be resolved before the first call; otherwise they
        // are still 0, which is a fully transparent color.
        ItemSettingBinding item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_setting, binding.settingsContainer, false);
        item.rowContainer.setBackgroundColor(listBackgroundColor);
        item.rippleView.setRippleColor(rippleColor);
        item.iconView.setBackgroundColor(accentColor);
        item.titleView.setTextColor(mainTextColor);
        item.dividerView.setBackgroundColor(dividerColor);
        item.chevronView.setColorFilter(secondaryTextColor);

        // populate title and icon
        item.iconView.setImageResource(iconRes);
        item.titleView.setText(titleRes);

        // show chevron
        if (withChevron) {
            // Only tablet layouts get the chevron and end-aligned titles; other rows keep the
            // layout's default gravity and chevron image.
            item.titleView.setGravity(Gravity.END);
            item.chevronView.setImageResource(R.drawable.ic_chevron_right_white_24dp);
        }

        // add the view to settingsContainer
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Rows are appended in call order, so the order of the addSettingItem calls in
        // buildSettingsList is the order on screen.
        binding.settingsContainer.addView(item.getRoot(), layoutParams);

        // set click listener
        item.rowContainer.setOnClickListener(v -> {
            // A null action leaves the row clickable but does nothing.
            if (action != null) action.execute();
        });

        // No caller in buildSettingsList uses the returned binding.
        return item;
    }

    /**
     * Scales by screen density: 32dp at density 2.0 gives 64.0px, and callers truncate the result
     * with an int cast.
     */
    public static float dpToPx(float dp, Resources resources) {
        return dp * resources.getDisplayMetrics().density;
    }

    /**
     * Any exception while building or sending the request is printed and swallowed, and the user
     * then stays signed in locally.
     */
    private void deleteAccount() {
        try {
            AccountDeleteRequest request = AccountUtils.createDeleteRequest(activity);
            // The callback ignores the model it receives and only runs the local sign-out.
            activity.requestAccountDeletion(request, model -> {
                signOutUser();
            });
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Asks for the email on top of the default sign-in and binds the client to activity, so this
     * must run after loadData has set activity.
     */
    private void configureGoogleSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
    }

    private void showNowPlayingDialog() {
        // The dialog needs an attached activity, so a call after detachment does nothing.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A one-element array so the listener can write the value and the Submit handler can read
        // it. It starts at 0, and Submit uses it as an index into NowPlayingScreen values, so
        // pager pages must follow the enum order.
        int[] selectedPosition = new int[1]; // track swiped position

        // Dialog
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_now_playing_screen);

        // Setup ViewPager (multi-screen)
        final ViewPager pager = dialog.findViewById(R.id.now_playing_screen_view_pager);
        // Each page index is treated as a NowPlayingScreen ordinal when saved.
        pager.setAdapter(new NowPlayingPagerAdapter(getActivity()));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition[0] = position; // store current index
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Convert 32dp to pixels for the page margin
        int margin = (int) dpToPx(32, getResources());
        // Sets the gap between neighbouring pages.
        pager.setPageMargin(margin);

        // Set default selection
        pager.setCurrentItem(preferences.getPlayingScreen().ordinal());

        // Submit button
        dialog.findViewById(R.id.tv_submit_btn).setOnClickListener(v -> {
            // For example, swiping to the third page stores 2, so values()[2] becomes the saved
            // screen.
            NowPlayingScreen screen = NowPlayingScreen.values()[selectedPosition[0]];
            preferences.setPlayingScreen(screen);
            dialog.dismiss();

            // Let player reload the Now Playing screen
            RadioApplication.getInstance().playingScreenOrdinal = preferences.getPlayingScreen().ordinal();
            // Notify player screen to refresh the custom Now Playing screen
           if (isAdded() && getActivity() != null) {
               // Looks up the player fragment in its container and asks it to refresh. This runs
               // after the application-wide ordinal has been set to the newly saved screen.
               FragmentDragDrop playerFragment = (FragmentDragDrop) requireActivity().getSupportFragmentManager()
                       .findFragmentById(R.id.fragment_drag_drop);
               if (playerFragment != null) {
                   playerFragment.refreshItems();
               }
           }
        });

        // Cancel button
        dialog.findViewById(R.id.tv_cancel_btn).setOnClickListener(v -> dialog.dismiss());

        // Style window: remove background + full width
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own drawable show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
        // Applied after show() so the dialog spans the screen width and its height wraps the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void openSongHistory() {
        activity.openSongHistory();
    }

    private void updateProfileUi() {
        // Every branch below depends on this flag, so signing in or out requires calling this
        // method again.
        boolean signedIn = AppPrefs.isUserLoggedIn(activity);
        String subtitle = signedIn ? AppPrefs.getUserName(activity, false) : activity.getString(R.string.info_tap_login);
        binding.subtitleView.setText(subtitle);

        // show / hide membership icon by active plan
        binding.memberBadgeView.setVisibility(activity.isPremiumUser() ? View.VISIBLE : View.GONE);
        if (activity.isPremiumUser()) {
            int level = AppPrefs.getMemberId(activity);
            // The member id is treated as 1-based: level 3 selects MEMBER_ICONS[2], while 0, a
            // negative value or anything above the array length hides the badge.
            if (level > 0 && level <= MemberIcons.MEMBER_ICONS.length) {
                binding.memberBadgeView.setImageResource(MemberIcons.MEMBER_ICONS[level - 1]);
                if (signedIn) {
                    // Expects array_members to have an entry for each valid level. The membership
                    // message replaces the subtitle only when the user is also signed in.
                    String[] memberNames = activity.getResources().getStringArray(R.array.array_members);
                    String memberName = memberNames[level - 1];
                    String message = String.format(getString(R.string.format_info_member), memberName);
                    binding.subtitleView.setText(message);
                }
            } else {
                binding.memberBadgeView.setVisibility(View.GONE);
            }
        }

        String title = signedIn ? AppPrefs.getUserName(activity, true) : activity.getString(R.string.app_name);
        binding.titleView.setText(title);
        // Signed-out users pass a null URL, with ic_account_default as the fallback drawable.
        String avatarUrl = signedIn ? AppPrefs.getUserAvatar(activity) : null;

        GlideImageLoader.displayImage(
                activity,
                binding.avatarView,
                avatarUrl,
                R.drawable.ic_account_default
        );

        binding.accountActionsView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.signedInContainer.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // Both buttons are handled by onClick, which tells them apart by view id.
        binding.signOutButton.setOnClickListener(this);
        binding.deleteAccountButton.setOnClickListener(this);
        // Signed-in users get a null listener, so tapping the header does nothing; signed-out
        // users are sent to login.
        binding.loginRow.setOnClickListener(
                signedIn ? null : view -> activity.openLogin()
        );
    }

    private void buildSettingsList() {
        // Clears the existing rows first so that building the list again does not duplicate them.
        binding.settingsContainer.removeAllViews();
        boolean isDarkTheme = AppPrefs.isDarkMode(activity);
        // Chevrons appear only in the tablet layout.
        boolean withChevron = AppUtils.isTabletLayout();

        // Load dynamic colors from themed resources
        listBackgroundColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_list_bg_color : R.color.light_list_bg_color);
        // All six colors must be set before the first addSettingItem call below, because each row
        // reads them when it is inflated.
        accentColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_color_accent : R.color.light_color_accent);
        dividerColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_list_color_divider : R.color.light_list_color_divider);
        mainTextColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_list_color_main_text : R.color.light_list_color_main_text);
        secondaryTextColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_list_color_secondary_text : R.color.light_list_color_secondary_text);
        rippleColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_ripple_button_color : R.color.light_ripple_button_color);

        // Now Playing setting opens the dialog (no screen push)
        addSettingItem(withChevron, R.drawable.ic_play_setting, R.string.title_now_playing_, () -> {
            // Checked again at click time because the tap can arrive after the fragment has been
            // detached.
            if (isAdded() && getActivity() != null) {
                showNowPlayingDialog();
            }
        });

        addSettingItem(withChevron, R.drawable.ic_tab_my_library_24dp, R.string.song_history, this::openSongHistory);

        // Rate Us
        addSettingItem(withChevron, R.drawable.ic_heart_white_36dp, R.string.title_rate_me,
                () -> {
                    // Builds the store listing URL from the running package name.
                    final String url = String.format("https://play.google.com/store/apps/details?id=%1$s",
                            activity.getPackageName());
                    IntentUtils.openUrl(activity, url);
                });

        // Share app
        addSettingItem(withChevron, R.drawable.ic_share_white_24dp, R.string.title_menu_share, this::shareApp);

        // FAQ
        addSettingItem(withChevron, R.drawable.ic_baseline_fact_check_24, R.string.title_faq,
                () -> activity.openWebPage(activity.getString(R.string.title_changelog), "https://devstudio.example/newradio/moreapps.php"));

        // Website
        if (!TextUtils.isEmpty("")) {
            addSettingItem(withChevron, R.drawable.ic_website_white_36dp, R.string.title_website,
                    () -> activity.openWebPage(activity.getString(R.string.title_website), ""));
        }

        // More apps
        addSettingItem(withChevron, R.drawable.ic_add_light_24dp, R.string.title_more_apps,
                () -> {
                    final String url = String.format("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                            activity.getPackageName());
                    IntentUtils.openUrl(activity, url);
                });

        // Contact us
        addSettingItem(withChevron, R.drawable.ic_email_24dp, R.string.title_contact_us,
                () -> IntentUtils.sendEmail(activity, "support@devstudio.example", "", ""));

        // Privacy Policy
        addSettingItem(withChevron, R.drawable.ic_policy_white_36dp, R.string.title_privacy_policy,
                () -> activity.openWebPage(activity.getString(R.string.title_privacy_policy), "https://devstudio.example/privacy-policy/"));

        // Terms of use
        addSettingItem(withChevron, R.drawable.ic_tos_white_36dp, R.string.title_term_of_use,
                () -> activity.openWebPage(activity.getString(R.string.title_term_of_use), "https://devstudio.example/terms-conditions"));

        // Ads consent setting (only for non-premium users when a consent form is available)
        boolean isPrivacyOptionsRequired = UserMessagingPlatform.getConsentInformation(activity)
                .isConsentFormAvailable();
        // The consent row appears only for non-premium users when a consent form is available.
        // Both checks run while the list is built, so later changes show only after a rebuild.
        if (!activity.isPremiumUser() && isPrivacyOptionsRequired) {
            addSettingItem(withChevron, R.drawable.ic_settings_24dp, R.string.title_setting_ads, () -> {
                AdsConsentManager.getInstance().showConsentForm(activity, null);
            });
        }
    }

    /**
     * The share text is built from info_share_app, which takes the app name and then the store URL
     * as its two arguments.
     */
    private void shareApp() {
        final String url = String.format("https://play.google.com/store/apps/details?id=%1$s",
                activity.getPackageName());
        final String textToShare = String.format(getString(R.string.info_share_app),
                getString(R.string.app_name),
                url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A text MIME type, sent through a chooser so the user picks the target app.
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(intent, getString(R.string.title_menu_share)));
    }

    /**
     * Order matters here: sign out of Google, clear the stored user, then redraw the header from
     * the cleared data. The settings list is not rebuilt.
     */
    private void signOutUser() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
        AppPrefs.clearUser(activity);
        updateProfileUi();
        // Deferred by 100 ms so the scroll runs after the changed header has been laid out.
        binding.scrollView.postDelayed(() -> binding.scrollView.smoothScrollTo(0, 0), 100);

       activity.refreshPlayerTabs();
    }

    @Override
    protected FragmentProfileBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent container.
        return FragmentProfileBinding.inflate(inflater);
    }

    @Override
    public void loadData() {
        // Skips loading when the fragment is detached, since everything below needs the activity.
        if (!isAdded() || getActivity() == null) return;
        // The cast requires the host activity to be MainActivity.
        activity = ((MainActivity) requireActivity());
        binding.versionView.setText(String.format(
                activity.getString(R.string.format_version),
                AppUtils.getVersionName(activity)));

        preferences = new PreferenceClass(requireActivity());
        preferences.applyPlayingScreen();

        configureGoogleSignIn();
        // Called directly so the first load builds the header and list without waiting for a
        // screen change.
        onEnterScreen();
    }

    @Override
    public void onClick(View view) {
        // Only the sign-out and delete-account ids are handled; clicks from any other view are
        // ignored.
        int id = view.getId();
        if (id == R.id.btn_sign_out) {
            activity.showAlertDialog(
                    R.string.title_confirm,
                    getString(R.string.info_logout),
                    R.string.title_sign_out,
                    R.string.title_cancel,
                    this::signOutUser);
        } else if (id == R.id.btn_delete_account) {
            // The app name is filled into the delete-account warning text.
            String message = String.format(
                    getString(R.string.format_delete_account),
                    getString(R.string.app_name));
            activity.showAlertDialog(
                    R.string.title_confirm,
                    message,
                    R.string.title_delete_account,
                    R.string.title_cancel,
                    this::deleteAccount);
        }
    }

    @Override
    public void onEnterScreen() {
        super.onEnterScreen();
        // The header and list are built only on the first entry. Later entries skip them, so
        // changes between entries show only through direct calls such as signOutUser's
        // updateProfileUi.
        if (!isKeepState()) {
            setKeepState(true);
            updateProfileUi();
            buildSettingsList();
        }
    }

}

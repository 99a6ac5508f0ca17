/*
 * Shows the premium screen, where a rewarded ad can be watched for a reward granted through
 * AdsManager, along with links to the policy and terms pages. initViews preloads the ad and wires
 * the watch button. The button is disabled while an ad is shown, and RewardAdCallback then either
 * grants the reward and returns to MainActivity, or re-enables the button with an error toast. The
 * toolbar home button, system back (through OnBackInvokedCallback on API 33+ or
 * OnBackPressedCallback below it) and an earned reward all go through backToMain. onDestroy
 * releases the reward helper and detaches the back callbacks.
 */
package com.quaririx.deephousemusic;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import unnamed.ActivityUpgradePremiumBinding;
import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.RewardAdHelper;

public class UpgradePremiumActivity extends RadioFragmentActivity<ActivityUpgradePremiumBinding> implements View.OnClickListener {

    /**
     * The reward callback reads this to grant the reward; it is nulled in onDestroy.
     */
    private AdsManager adManager;
    /**
     * onCreate creates only one of the two back callbacks, chosen by API level.
     */
    private OnBackInvokedCallback backInvokedCallback;
    private OnBackPressedCallback backPressedCallback;
    private RewardAdHelper rewardAdHelper;

    @Override
    public void initViews() {
        super.initViews();
        this.setActionBarTitle(R.string.title_pro_version);
        viewBinding.tvPolicy.setOnClickListener(this);
        viewBinding.tvTos.setOnClickListener(this);

        adManager = AdsManager.getInstance(this);
        adManager.attachActivity(this);

        // Initialize reward ad helper
        rewardAdHelper = new RewardAdHelper(this);
        // The ad is loaded ahead of time so it can be ready when the button is tapped.
        rewardAdHelper.loadAd();

        viewBinding.btnWatchAd.setOnClickListener(v -> {
            // An offline tap shows the Wi-Fi dialog and leaves the button enabled.
            if (!AppUtils.isOnline(this)) {
                showNoInternetDialog();
                return;
            }
            if (rewardAdHelper != null) {
                // The button stays disabled until onAdFailed re-enables it or onRewardEarned
                // leaves the screen, which blocks repeat taps while an ad is showing.
                viewBinding.btnWatchAd.setEnabled(false);
                rewardAdHelper.showAd(this, new RewardAdCallback(this));
            }
        });
    }

    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The slide pair is applied right after startActivity, where overridePendingTransition
        // must be called to affect this transition.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        finish();
    }

    private void showNoInternetDialog() {
        // The positive button opens Wi-Fi settings and the negative button has no action.
        createAlertDialog(
            -1,
            R.string.title_warning,
            R.string.title_settings,
            R.string.title_cancel,
            getString(R.string.info_lose_internet),
            () -> {
                try {
                    // startActivity throws if no activity handles the Wi-Fi settings action, so
                    // the error is caught and printed.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            },
            null
        ).show();
    }

    /**
     * Callback for reward ad events
     */
    private static class RewardAdCallback implements RewardAdHelper.OnRewardListener {
        /**
         * A static class with an explicit activity reference; because it is nested, it can read
         * the activity's private fields and call backToMain.
         */
        private final UpgradePremiumActivity activity;

        RewardAdCallback(UpgradePremiumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRewardEarned() {
            // All work is posted to the UI thread and skipped once the activity is finishing,
            // since it touches views and starts activities.
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    if (activity.adManager != null) {
                        activity.adManager.grantReward();
                        Toast.makeText(activity, activity.getString(R.string.reward_earned), Toast.LENGTH_SHORT).show();
                    }
                    // Returns to main even when adManager is already null and no reward was
                    // granted.
                    activity.backToMain();
                }
            });
        }

        @Override
        public void onAdFailed(String message) {
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    activity.viewBinding.btnWatchAd.setEnabled(true);
                    // The listener's message fills the reward_ad_error format string.
                    String errorMessage = activity.getString(R.string.reward_ad_error, message);
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle("");
        // The framework title is blanked and the text goes to the toolbar TextView, so the title
        // shows once.
        viewBinding.toolbarLayout.tvTitle.setText(title);
    }

    @Override
    public void applyTheme(boolean dark) {
        super.applyTheme(dark);

        int themedActionBarColor = ContextCompat.getColor(this, !dark ? R.color.light_action_bar_background : R.color.dark_action_bar_background);
        int themedActionBarTextColor = ContextCompat.getColor(this, !dark ? R.color.light_action_bar_text_color : R.color.dark_action_bar_text_color);
        setActionBarColors(themedActionBarColor, themedActionBarTextColor, true);

        viewBinding.toolbarLayout.tvTitle.setTextColor(themedActionBarTextColor);

        int colorBackground = ContextCompat.getColor(this, dark ? R.color.dark_color_background : R.color.light_color_background);
        viewBinding.layoutRoot.setBackgroundColor(colorBackground);

        // Dark mode clears the content background first, and the light theme gets toolbar card
        // elevation.
        if (dark) {
            viewBinding.layoutContent.setBackgroundColor(Color.TRANSPARENT);
        } else {
            float elevation = getResources().getDimensionPixelOffset(R.dimen.card_elevation);
            ViewCompat.setElevation(viewBinding.toolbarLayout.getRoot(), elevation);
        }

        // Link text uses the dark secondary text color or the light main text color.
        int textColor = ContextCompat.getColor(this, dark ? R.color.dark_text_second_color : R.color.white_color_main_text);
        viewBinding.tvPolicy.setTextColor(textColor);
        viewBinding.tvTos.setTextColor(textColor);

        int colorBackgroundLayout = ContextCompat.getColor(this, dark ? R.color.dark_pager_color_background : R.color.light_color_accent);
        // This final color covers layoutContent in both themes: the dark pager background or the
        // light accent.
        viewBinding.layoutContent.setBackgroundColor(colorBackgroundLayout);
    }



    @Override
    protected ActivityUpgradePremiumBinding createBinding() {
        return ActivityUpgradePremiumBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_policy) {
            // Links open in an outside viewer through ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/")));
        } else if (v.getId() == R.id.tv_tos) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms-conditions")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar becomes the support action bar, so the up arrow appears and its tap reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(viewBinding.toolbarLayout.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // API 33 and up register a platform back callback, and older versions add an AndroidX
        // callback tied to this lifecycle; both send back presses to backToMain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    backToMain();
                }
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backInvokedCallback);
        } else {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backToMain();
                }
            };
            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }

    }

    @Override
    public boolean onOptionsItemSelected(@androidx.annotation.NonNull MenuItem item) {
        // The up arrow goes to backToMain, the same as system back.
        if (item.getItemId() == android.R.id.home) {
            backToMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The base destroy runs first; then the reward helper is released and the back callbacks
        // are detached.
        super.onDestroy();
        if (rewardAdHelper != null) {
            rewardAdHelper.release();
            rewardAdHelper = null;
        }
        // The platform callback is unregistered only on API 33+, where onCreate registered it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (backInvokedCallback != null) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
            }
        }
        if (backPressedCallback != null) {
            backPressedCallback.remove();
        }
        // The shared ad manager is only dropped here, not released.
        adManager = null;
    }
}

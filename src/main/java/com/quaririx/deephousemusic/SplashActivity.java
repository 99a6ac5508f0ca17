/*
 * Shows an animated splash and chooses the next screen. A first launch goes to onboarding after 2
 * seconds. Missing permissions go to GrantPermissionActivity. Otherwise the last played radio is
 * loaded on a background executor before MainActivity opens. A 5-second timer on the main-thread
 * handler guards that last path, and the navigated flag lets navigateToMain act only once, whether
 * the timer, the background task or its error handler gets there first. onDestroy sets that flag
 * and clears the handler, so no queued callback starts an activity afterwards.
 */
package com.quaririx.deephousemusic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.activity.YPYSplashActivity;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivitySplashBinding;
import unnamed.AdController;
import unnamed.AdsManager;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.ContentController;
import unnamed.DeviceUtils;
import unnamed.AppExecutors;
import unnamed.MemberIcons;
import unnamed.PlayerManager;
import unnamed.RadioRepository;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends YPYSplashActivity<ActivitySplashBinding> implements MemberIcons {

    private TotalDataManager dataManager;
    private AdsManager adManager;
    private boolean permissionsChecked = true;
    /**
     * Created with no looper argument during construction on the main thread, so its callbacks run
     * on the UI thread; it carries the onboarding delay and the 5-second timeout.
     */
    private final Handler handler = new Handler();
    /**
     * Set when navigation starts or the activity is destroyed; it is read and written only on the
     * UI thread.
     */
    private boolean navigated = false;

    private void scheduleNavigation() {
        // Called on the background executor: navigated, startActivity and finish belong to the UI thread.
        runOnUiThread(() -> onNavigationTimeout(false));
    }

    /**
     * Navigates to the main application screen.
     * <p>
     * Removes the splash activity from the back stack and starts MainActivity.
     */
    private void navigateToMain() {
        try {
            // Second and later calls return here, so the timeout and the background path cannot
            // both open MainActivity.
            if (navigated) return;
            navigated = true;

            // Drops the pending timeout, and any other queued callback, once navigation has begun.
            handler.removeCallbacksAndMessages(null);
            TotalDataManager.getInstance(this).setNeedReload(false);

            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so back from MainActivity cannot reach
            // the splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // The splash is closed even if starting MainActivity fails.
            finish();
        }
    }

    /**
     * Checks if required permissions are granted.
     *
     * @param permissions Required permissions array
     * @return true if permissions are granted, false otherwise
     */
    private boolean hasPermissions(String[] permissions) {
        // Either the stored grant flag or a live check is enough; a true stored flag skips the
        // live check.
        return AppPrefs.isPermissionGranted(this) || AppUtils.hasPermissions(this, permissions);
    }

    private void loadData() {
        // loadData runs on the background executor, so the loading callback is posted to the UI
        // thread.
        runOnUiThread(this::onLoadingStarted);

        // Check permissions (quick check)

        if (!hasPermissions(getRequiredPermissions())) {
            // Without permissions no cache or radio is loaded, but prepareAndNavigate still
            // schedules navigation afterwards.
            return;
        }

        dataManager.readCache();

        // Preload the last radio into the player
        long radioId = AppPrefs.getLastRadioId(this);
        boolean isMyRadio = AppPrefs.isLastMyRadioType(this);
        // An id of 0 or less means no radio is remembered. A user's own radio comes from the local
        // repository; any other radio is fetched over the network only when online, so offline the
        // result stays null.
        if (radioId > 0) {
            ResultModel<RadioModel> resultModel = null;
            if (isMyRadio) {
                resultModel = RadioRepository.getInstance(this).getRadio(this, radioId);
            } else if (AppUtils.isOnline(this)) {
                resultModel = XRadioNetUtils.getCurrentRadio(this);
            }
            if (resultModel != null && resultModel.firstModel() != null) {
                RadioModel lastRadio = resultModel.firstModel();
                if (lastRadio != null) {
                    ArrayList<RadioModel> modelList = new ArrayList<>();
                    modelList.add(lastRadio);
                    // The player gets a one-item playlist holding just that radio.
                    PlayerManager.getInstance().setPlaylist(modelList);
                }
            }
        }
    }

    private void checkPermissionsAndStart() {
        String[] requiredPermissions = DeviceUtils.useModernPermissions() ? MemberIcons.PERMISSIONS_MODERN : MemberIcons.PERMISSIONS_LEGACY;

        // Start a 5s timeout to prevent stuck splashes
        // This runs concurrently with the permission/init checks
        handler.postDelayed(() -> {
            // Fires after 5000 ms if nothing has navigated yet; when the grant screen was opened
            // instead, finish leads to onDestroy, which removes this callback.
            if (!navigated) {
                navigateToMain();
            }
        }, 5000);

        // Check if permissions are granted
        if (!hasPermissions(requiredPermissions)) {
            // Navigate to GrantPermissionActivity
            Intent intent = new Intent(this, GrantPermissionActivity.class);
            startActivity(intent);
            // The splash is finished so back from the grant screen does not return here.
            finish();
        } else {
            // Permissions already granted, prepare and navigate
            AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
                try {
                    prepareAndNavigate();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ensure we navigate even on error
                    runOnUiThread(() -> {
                        // A failure while loading still ends in MainActivity, posted to the UI
                        // thread where navigated is checked.
                        if (!navigated) navigateToMain();
                    });
                }
            });
        }
    }

    private void prepareAndNavigate() {
        loadData();
        // Runs after loadData on the same background thread, so MainActivity opens once the
        // playlist is set or loading gave up, unless the 5-second timer gets there first.
        scheduleNavigation();
    }

    @Override
    protected ActivitySplashBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    public void onNavigationTimeout(boolean activelyDownloaded) {
        // The flag is ignored; each call simply navigates.
        navigateToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(viewBinding.getRoot());

        dataManager = TotalDataManager.getInstance(this);
        adManager = AdsManager.getInstance(this);

        // Animation: Fade in logo and tagline
        viewBinding.imgLogo.setAlpha(0f);
        viewBinding.tvTagline.setAlpha(0f);
        // Both views start invisible; the logo fades in over 800 ms after a 300 ms delay and the
        // tagline over 600 ms after 600 ms, so both are fully shown by 1200 ms.
        viewBinding.imgLogo.animate().alpha(1f).setDuration(800).setStartDelay(300).start();
        viewBinding.tvTagline.animate().alpha(1f).setDuration(600).setStartDelay(600).start();

        // Navigate to Onboarding for first launch
        if (AppPrefs.isFirstLaunch(this)) {
            // A first launch skips permissions and data loading and opens onboarding after 2000
            // ms, clearing the task; no 5-second timer is set on this path.
            handler.postDelayed(() -> {
                Intent intent = new Intent(this, OnboardingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }, 2000);
            return; // Don't prepare background stuff yet
        }

        // Check permissions and start logic
        checkPermissionsAndStart();
    }

    @Override
    protected void onDestroy() {
        // Setting navigated first makes any navigation already posted through runOnUiThread return
        // without starting MainActivity.
        navigated = true;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (dataManager != null) dataManager = null;
        if (adManager != null) {
            // The ad manager is released here, while dataManager is only dropped.
            adManager.release();
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStorageReady() {
    }

    @Override
    public File getStorageDirectory() {
        // Storage goes to the app's cache directory.
        return getCacheDir();
    }

    @Override
    public String[] getRequiredPermissions() {
        return DeviceUtils.useModernPermissions() ? MemberIcons.PERMISSIONS_MODERN : MemberIcons.PERMISSIONS_LEGACY;
    }

    @Override
    public ContentController createController() {
        // Returns a null controller when ads may not be shown; otherwise the banner and
        // interstitial unit ids come from string resources.
        if (!AdsManager.getInstance(this).canShowAds()) return null;

        String bannerId = getString(R.string.ad_banner_id);
        String interstitialId = getString(R.string.ad_interstitial_id);
        String rewardId = "";

        return new AdController(this, bannerId, interstitialId, rewardId);
    }
}

/*
 * Manages banner and interstitial ads through the Yandex Mobile Ads SDK for an activity, using
 * inherited fields for the activity, handler, destroyed flag and unit IDs. loadBanner replaces any
 * current banner with a new sticky-size one and schedules a delayed check that drops it if its
 * container is still hidden. setUpLoopInterstitial loads the next loop interstitial, and
 * showLoopInterstitial shows it, ties the caller's callback to its close, then loads another.
 * onDestroy tears everything down and sets destroyed so later callbacks stop reloading.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YandexAdManager extends ContentController {

    private int retryCount = 0;

    /**
     * Current banner, replaced by each loadBanner and compared by identity in the delayed hide
     * check.
     */
    BannerAdView bannerView;
    private InterstitialAd interstitialAd;
    /**
     * Created by setUpLoopInterstitial; loadInterstitial does nothing while it is null.
     */
    private InterstitialAdLoader interstitialLoader = null;
    /**
     * A loaded loop ad not yet shown; cleared when shown, on load failure and on destroy, and
     * while it is set setUpLoopInterstitial does not load another.
     */
    private InterstitialAd loopInterstitialAd;
    private int loopAdCounter = 0;
    /**
     * Callback waiting for the shown loop ad to close; it is read and cleared before it runs.
     */
    private ClickAction loopCallback;

    private Dialog progressDialog;

    public YandexAdManager(Activity activity, String bannerId, String interstitialId, String loopInterstitialId) {
        super(activity, bannerId, interstitialId, loopInterstitialId);
    }

    /**
     * An IllegalArgumentException from dismiss is swallowed; the field is cleared only when the
     * dialog was showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.getMessage();
            }
            progressDialog = null;
        }
    }

    /**
     * Width in dp from the container, or the screen width if the container reports 0; for example
     * 1080 px at density 2.625 gives round(411.43) = 411.
     */
    private BannerAdSize createBannerSize(ViewGroup bannerContainer) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidthPixels = bannerContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        int adWidth = Math.round(adWidthPixels / displayMetrics.density);

        return BannerAdSize.stickySize(activity, adWidth);
    }

    /**
     * Skips when destroyed, when ads are not allowed or when no loader exists; the request uses
     * the yandex_interstitial string resource, and any exception is swallowed.
     */
    private void loadInterstitial() {
        try {
            if (destroyed || !AdsManager.getInstance(activity).canShowAds() || interstitialLoader == null) {
                return;
            }

            interstitialLoader.loadAd(new AdRequestConfiguration.Builder(activity.getString(R.string.yandex_interstitial)).build());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // destroyed is set right after the parent's teardown, before the steps below, so callbacks
        // that run later see it.
        super.onDestroy();
        destroyed = true;
        try {
            dismissProgressDialog();
            if (bannerView != null) {
                try {
                    if (bannerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                    bannerView.destroy();
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    bannerView = null;
                }
            }

            if (interstitialAd != null) {
                interstitialAd = null;
            }

            if (loopInterstitialAd != null) {
                loopInterstitialAd = null;
            }

            if (interstitialLoader != null) {
                interstitialLoader = null;
            }

            loopCallback = null;

            // Removing all callbacks cancels a pending 15000 ms banner check before the handler is
            // dropped.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            // initializeSdk and its init listener check activity for null before using it.
            activity = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void loadBanner(ViewGroup bannerContainer, boolean enablePreload) {
        // The old banner is destroyed and the container emptied first, so the child-count check
        // below sees an empty container.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        }

        // Returns without loading when preload is off, ads are not allowed, there is no container,
        // the container still has children, or the banner unit ID is empty.
        if (!enablePreload || !AdsManager.getInstance(activity).canShowAds() || bannerContainer == null || bannerContainer.getChildCount() != 0 || TextUtils.isEmpty(bannerUnitId)) {
            return;
        }

        try {
            bannerView = new BannerAdView(activity);
            // The ID set on the view comes from the yandex_banner resource; bannerUnitId only
            // gates loading above.
            bannerView.setAdUnitId(activity.getResources().getString(R.string.yandex_banner));
            bannerView.setAdSize(createBannerSize(bannerContainer));
            bannerContainer.addView(bannerView);

            AdRequest adRequest = new AdRequest.Builder().build();

            bannerView.setBannerAdEventListener(new BannerAdEventListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onLeftApplication() {
                }

                @Override
                public void onReturnedToApplication() {
                }

                @Override
                public void onImpression(ImpressionData impressionData) {
                }
            });
            bannerView.loadAd(adRequest);

            // The 15000 ms check acts only on the banner placed here, while it is still the
            // current one; a later loadBanner's banner and container are left alone.
            final BannerAdView placedBanner = bannerView;
            if (handler != null && !destroyed) {
                // Drop the banner if its container is still hidden after the delay
                handler.postDelayed(() -> {
                    // Example: if the container becomes VISIBLE within 15000 ms nothing happens;
                    // if it stays GONE or INVISIBLE, the banner is destroyed and the container set
                    // to GONE.
                    if (bannerView == placedBanner && bannerContainer.getVisibility() != View.VISIBLE) {
                        bannerView.destroy();
                        bannerView = null;
                        bannerContainer.removeAllViews();
                        bannerContainer.setVisibility(View.GONE);
                    }
                }, 15000);
            }
        } catch (Exception e) {
            // Any failure while building or loading hides the container; it is non-null here
            // because the null case returned earlier.
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUpLoopInterstitial() {
        // Resets the counter on every call, even when no load follows.
        loopAdCounter = 0;

        try {
            // Loads only when no loop ad is waiting; the gate checks interstitialUnitId while the
            // request itself uses a string resource.
            if (AdsManager.getInstance(activity).canShowAds() && !TextUtils.isEmpty(interstitialUnitId) && loopInterstitialAd == null) {
                if (interstitialLoader != null) {
                    interstitialLoader = null;
                }

                // A fresh loader and listener replace any previous loader on every setup.
                interstitialLoader = new InterstitialAdLoader(activity);
                interstitialLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The loaded ad waits here until showLoopInterstitial takes it.
                        loopInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        loopInterstitialAd = null;
                    }
                });

                loadInterstitial();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoopInterstitial(ClickAction callback) {
        // Without a loaded loop ad, or once the user is premium, the callback runs at once, so the
        // caller's follow-up is not held back. With an ad, the callback is kept in loopCallback and
        // runs when the ad closes, and the next loop ad is loaded.
        if (loopInterstitialAd != null && AdsManager.getInstance(activity).canShowAds()) {
            try {
                loopCallback = callback;
                // The ad is taken out of the field before showing, so it is not shown twice and
                // setUpLoopInterstitial can load a new one.
                InterstitialAd ad = loopInterstitialAd;
                loopInterstitialAd = null;
                ad.setAdEventListener(new InterstitialEventListener(() -> {
                    ClickAction next = loopCallback;
                    loopCallback = null;
                    if (next != null) {
                        next.execute();
                    }
                    // After destroy no new loop ad is requested.
                    if (!destroyed) {
                        setUpLoopInterstitial();
                    }
                }));
                ad.show(activity);
            } catch (Exception e) {
                // If setting up or showing throws, the callback runs here instead of on close.
                if (callback != null) {
                    callback.execute();
                }
            }
        } else {
            if (callback != null) {
                callback.execute();
            }
        }
    }

    /**
     * Runs the callback synchronously in each path: at once when the activity is missing or
     * finishing, otherwise right after starting initialization, without waiting for the completion
     * listener.
     */
    public void initializeSdk(ClickAction callback) {
        try {
            if (activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.execute();
                }
                return;
            }

            MobileAds.initialize(activity, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    if (!destroyed) {
                    }
                }
            });
        } catch (Exception e) {
        }

        if (callback != null
        ) {
            callback.execute();
        }
    }
}

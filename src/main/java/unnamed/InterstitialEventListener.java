package unnamed;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

/**
 * Event listener tied to the load listener that created it. Every event handler is empty, so
 * showing, dismissing, clicking or failing an ad triggers nothing here.
 */
class InterstitialEventListener implements InterstitialAdEventListener {
    final InterstitialAdLoadListener parent;

    InterstitialEventListener(InterstitialAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShown() {}

    @Override
    public void onAdFailedToShow(AdError adError) {}

    @Override
    public void onAdDismissed() {}

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdImpression(ImpressionData impressionData) {}
}

package unnamed;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/**
 * Event listener of a shown interstitial: when the ad closes, or cannot be shown, the given action
 * runs. The other events trigger nothing here.
 */
class InterstitialEventListener implements InterstitialAdEventListener {
    final ClickAction onClosed;

    InterstitialEventListener(ClickAction onClosed) {
        this.onClosed = onClosed;
    }

    @Override
    public void onAdShown() {}

    @Override
    public void onAdFailedToShow(AdError adError) {
        onClosed.execute();
    }

    @Override
    public void onAdDismissed() {
        onClosed.execute();
    }

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdImpression(ImpressionData impressionData) {}
}

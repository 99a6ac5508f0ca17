package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Shows Google's consent (privacy options) form for ads.
 */
public class AdsConsentManager {
    private static AdsConsentManager instance;

    private AdsConsentManager() {
    }

    /**
     * Built lazily, once per process. It is synchronized so that two threads can't each create an
     * instance.
     */
    public static synchronized AdsConsentManager getInstance() {
        if (instance == null) {
            instance = new AdsConsentManager();
        }
        return instance;
    }

    /** The listener, which may be null, hears when the form closes. */
    public void showConsentForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // The form's error is handed on unchanged. When there is no listener, the close is simply
        // ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            if (listener != null) {
                listener.onConsentFormDismissed(formError);
            }
        });
    }
}

// Stand-in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform, not served here): the
// privacy options form is a plain dialog titled "Privacy options"; closing it reports a dismissal without error.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        @Override
        public boolean isConsentFormAvailable() {
            // Always true in this stub; the real UMP answers from its last consent info update.
            return true;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Consent to personalised ads")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onConsentFormDismissed(null);
        });
        dialog.show();
    }
}

// Stand-in for com.google.android.ump.ConsentInformation (Google User Messaging Platform, not served here): the
// stand-in always has its plain consent form available.
package com.google.android.ump;

public interface ConsentInformation {
    boolean isConsentFormAvailable();
}

// Stand-in for com.google.android.ump.FormError (Google User Messaging Platform, not served here).
package com.google.android.ump;

public class FormError {
}

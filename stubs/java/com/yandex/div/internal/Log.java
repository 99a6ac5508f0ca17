// Stands in for DivKit (com.yandex.div, not served): DivKit's logger.
package com.yandex.div.internal;

public final class Log {
    private Log() {
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}

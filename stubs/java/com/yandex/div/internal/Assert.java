// Stands in for DivKit (com.yandex.div, not served): DivKit's debug assertions, off here as in a release build.
package com.yandex.div.internal;

public final class Assert {
    private Assert() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void fail(String message, Throwable cause) {
        throw new AssertionError(message, cause);
    }
}

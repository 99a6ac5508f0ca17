package unnamed;

import android.os.Build;

/**
 * Platform-level checks.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Android 13 (API 33) asks for READ_MEDIA_AUDIO and POST_NOTIFICATIONS instead of storage. */
    public static boolean useModernPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Android 14 (API 34) wants RECEIVER_EXPORTED/NOT_EXPORTED on registerReceiver. */
    public static boolean canUseReceiverFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * API 23 (M) and later, where runtime permissions apply.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * API 21 (Lollipop) added Window.setStatusBarColor.
     */
    public static boolean canColorStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * PendingIntent.FLAG_IMMUTABLE exists from API 23 (M). This is the same check as
     * isMarshmallowOrLater.
     */
    public static boolean supportsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** WifiManager.WIFI_MODE_FULL_HIGH_PERF is deprecated from Android 10 (API 29). */
    public static boolean supportsHighPerfWifi() {
        // True only below API 29, the reverse of the other checks.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}

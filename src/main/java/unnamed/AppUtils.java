/*
 * Groups stateless static helpers used across the app: connectivity and permission checks, SHA-256
 * hex hashing, keyboard hiding, layout direction, screen-size class and the installed version
 * name. Each one reads what it needs from the context or system at call time. The lookups that can
 * fail return a fallback instead of throwing; createHash is the exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Small app-wide helpers: network, permissions, hashing, keyboard, layout direction, screen size and version.
 */
public class AppUtils {

    /**
     * Private so the class only serves as a holder of static methods.
     */
    private AppUtils() {
    }

    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service and a missing active network both count as offline,
            // and any exception in the lookup also yields false.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array counts as all granted, and so does an empty one, since the loop never runs.
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the request returned results and all of them are grants. */
    public static boolean allGranted(int[] grantResults) {
        // An empty result, which a cancelled permission request returns, counts as denied.
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Hex SHA-256 of the text. */
    public static String createHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned, so -1 gives ff, and each byte
                // always yields two lowercase digits, 64 characters in all. Locale.US keeps the
                // digits ASCII.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Failures, including a null text whose getBytes throws inside the try, surface as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isRightToLeft() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTabletLayout() {
        // Reads the system configuration, not the app's; a smallest width of 600dp gives true and
        // 599dp gives false.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

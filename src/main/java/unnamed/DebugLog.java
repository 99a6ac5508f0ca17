package unnamed;

import android.util.Log;

/**
 * The app's log, one method per level. Debug lines are written only while debugging is on.
 */
public class DebugLog {
    /**
     * A final constant that is true, so every debug() line is written and isDebugEnabled() always
     * reports true.
     */
    private static final boolean debugEnabled = true;

    private DebugLog() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * String.valueOf turns a null msg into the text "null", so Log never receives a null message.
     */
    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

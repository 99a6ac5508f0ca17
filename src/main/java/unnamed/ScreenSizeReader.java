package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the window's size in pixels.
 */
public class ScreenSizeReader {

    private ScreenSizeReader() {
    }

    /** Returns {width, height}, or null if the display cannot be read. */
    public static int[] getScreenSize(Activity activity) {
        // Any failure while reading the resources, including a null activity, is logged and
        // returns null, so callers must check the result.
        try {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

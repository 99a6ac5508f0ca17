package unnamed;

import android.content.Context;

/**
 * Text formatting helpers.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * The count in the singular format ("%d episode") when it is 1, else in the plural one.
     */
    public static String formatPlural(Context context, int count, int singularRes, int pluralRes) {
        // Only a count of exactly 1 takes singularRes; 0, 2 and negative counts take pluralRes.
        return context.getString(count == 1 ? singularRes : pluralRes, count);
    }
}

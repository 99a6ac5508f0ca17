/*
 * Builds a message from a file path, an optional second file after " -> " and an optional reason
 * after ": ".
 */
package unnamed;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileMessageFormatter {
    public static final String formatMessage(File file, File other, String reason) {
        // Example: files a and b with reason "exists" give "a -> b: exists"; null second file and
        // reason give just "a".
        return buildMessage(file, other, reason);
    }

    private static final String buildMessage(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> " + other);
        }

        if (reason != null) {
            sb.append(": " + reason);
        }

        String message = sb.toString();
        Intrinsics.checkNotNull(message, "toString(...)");
        return message;
    }
}

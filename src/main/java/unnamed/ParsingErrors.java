/*
 * Reports a parsing exception in three ways: through a given ParsingErrorLogger, to the library
 * log when logging is on, or as an assertion failure when assertions are on.
 */
package unnamed;

import com.yandex.div.internal.Assert;
import com.yandex.div.internal.Log;
import com.yandex.div.json.ParsingErrorLogger;

public abstract class ParsingErrors {
    private static final ParsingErrorLogger LOG = ParsingErrorLogger.LOG;

    public static void logError(ParsingErrorLogger logger, Exception e, String value) {
        logger.logError(e);
    }

    public static void logException(Exception e) {
        if (Log.isEnabled()) {
            Log.e("ParsingErrorLogger", "An error occurred during parsing process", e);
        }
    }

    public static void assertFail(Exception e) {
        if (Assert.isEnabled()) {
            // Fails with the exception's message and keeps the exception as the cause; when
            // assertions are off, nothing happens.
            Assert.fail(e.getMessage(), e);
        }
    }
}

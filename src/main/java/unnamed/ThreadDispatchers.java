package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread dispatcher a TaskScope delivers results on.
 */
public class ThreadDispatchers {
    private static Handler dispatcher;

    private ThreadDispatchers() {
    }

    /**
     * Synchronized so that racing first calls still share one Handler; it is created lazily on
     * first use.
     */
    public static synchronized Handler getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Handler(Looper.getMainLooper());
        }
        return dispatcher;
    }
}

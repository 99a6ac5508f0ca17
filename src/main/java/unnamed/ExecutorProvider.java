package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool each activity's TaskScope runs its tasks on.
 */
public class ExecutorProvider {
    private static ExecutorService executor;

    private ExecutorProvider() {
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. The pool is shared and is
     * never shut down here.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}

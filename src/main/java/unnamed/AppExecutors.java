package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide executors: one pool for background work and one that posts to the main looper.
 */
public class AppExecutors {
    private static AppExecutors instance;

    /**
     * At most four threads run background work at once; further tasks wait in the queue.
     */
    private final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posting never runs a task inline, even when called on the main thread. The task waits its
     * turn in the looper's queue.
     */
    private final Executor mainThreadExecutor = mainHandler::post;

    private AppExecutors() {
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /** Runs each task on the UI thread. */
    public Executor mainThread() {
        return mainThreadExecutor;
    }
}

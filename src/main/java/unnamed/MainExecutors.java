/*
 * Holds two shared executors: a Handler on the main looper for work on the UI thread, and a small
 * pool for background work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class MainExecutors {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ThreadPoolExecutor backgroundExecutor;

    static {
        // Starts one core thread and adds a second only when the five-slot queue is full; any task
        // beyond that goes to RejectedTaskHandler.
        backgroundExecutor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(5), new WorkerThreadFactory(), new RejectedTaskHandler());
        // Lets even the core thread exit after 30 idle seconds, so an idle pool keeps no threads.
        backgroundExecutor.allowCoreThreadTimeOut(true);
    }
}

package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

/**
 * The scope an activity's background work belongs to: its executor, the dispatcher results go
 * back through, and a cancelled flag set when the activity is destroyed.
 */
public class TaskScope {
    private final Handler dispatcher;
    private final ExecutorService executor;
    private volatile boolean cancelled;

    public TaskScope(Handler dispatcher, ExecutorService executor) {
        this.dispatcher = dispatcher;
        this.executor = executor;
    }

    public void cancel() {
        cancelled = true;
    }
}

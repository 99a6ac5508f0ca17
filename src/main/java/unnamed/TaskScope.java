package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

/**
 * The scope an activity's background work belongs to (its dispatcher and executor); nothing runs
 * through it yet, so cancel, called when the activity is destroyed, has nothing to stop.
 */
public class TaskScope {

    /**
     * The dispatcher and executor are not stored, so cancel cannot reach them.
     */
    public TaskScope(Handler dispatcher, ExecutorService executor) {
    }

    public void cancel() {
    }
}

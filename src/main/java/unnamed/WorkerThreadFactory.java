/*
 * Creates threads named "worker-" plus a counter value; incrementAndGet gives concurrent calls
 * distinct numbers, starting at worker-1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the background executor's threads "worker-1", "worker-2", ...
 */
final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "worker-" + count.incrementAndGet());
    }
}

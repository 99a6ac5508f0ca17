package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task the full background executor turns away runs on the caller's thread instead of being
 * lost, unless the executor is shut down.
 */
final class RejectedTaskHandler extends ThreadPoolExecutor.CallerRunsPolicy {
}

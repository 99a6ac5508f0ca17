package unnamed;

/**
 * Size limit of the byte array pools, as kotlinx.serialization sets it for its own pools.
 */
final class BufferLimits {
    private BufferLimits() {
    }

    /**
     * The system property kotlinx.serialization.json.pool.size, or 2 MiB when it is unset or not a
     * number.
     */
    static int maxPooledSize() {
        Integer size = Integer.getInteger("kotlinx.serialization.json.pool.size");
        // A zero or negative property value is returned as it is.
        return size != null ? size : 2 * 1024 * 1024;
    }
}

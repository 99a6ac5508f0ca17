package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ByteArrayPool {
    private final kotlin.collections.d buffers = new kotlin.collections.d();
    private int pooledSize;

    protected final void recycle(@NotNull byte[] array) {
        // pooledSize and the buffer deque are touched only under this lock.
        synchronized (this) {
            if (this.pooledSize + array.length < BufferLimits.maxPooledSize()) {
                // Only half of each array's length is counted. obtain subtracts the same half, so
                // the total stays balanced.
                this.pooledSize += array.length / 2;
                this.buffers.addLast(array);
            }
            UnitValue unitValue = UnitValue.INSTANCE;
        }
    }

    protected final byte[] obtain(int requiredSize) {
        byte[] buffer;
        synchronized (this) {
            buffer = (byte[]) this.buffers.r();
            if (buffer != null) {
                this.pooledSize -= buffer.length / 2;
            } else {
                buffer = null;
            }
        }
        // An empty pool falls back to a new array of requiredSize, allocated outside the lock.
        return buffer == null ? new byte[requiredSize] : buffer;
    }
}

/*
 * Abstract list exposing size, data and a capacity setter; the static helper sets the capacity to
 * the given minimum, or to size plus one when the lowest flag bit is set.
 */
package unnamed;

public abstract class AbstractCapacityList {
    public abstract int size();

    public abstract void setCapacity(int capacity);

    public abstract Object getData();

    public static void ensureCapacity(AbstractCapacityList list, int minCapacity, int flags, Object overrideMarker) {
        // A non-null marker always throws, so only calls passing null reach the capacity logic.
        if (overrideMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        } else {
            // Example: size 4 with flags 1 ignores the passed minimum and requests capacity 5.
            if ((flags & 1) != 0) {
                minCapacity = list.size() + 1;
            }

            list.setCapacity(minCapacity);
        }
    }
}

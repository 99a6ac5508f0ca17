/*
 * Caches lists under a key of three classes and guards the map with its own lock. get borrows one
 * reusable key from an atomic slot so that a lookup need not allocate, while put always stores a
 * new key.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List> cache = new ArrayMap<>();

    public List get(Class divClass, Class fromStateClass, Class toStateClass) {
        // getAndSet(null) gives the spare key to one caller only; a caller that runs at the same
        // time finds null and builds its own key, so no two threads change the same key.
        MultiClassKey key = this.cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(divClass, fromStateClass, toStateClass);
        } else {
            key.set(divClass, fromStateClass, toStateClass);
        }

        List result;
        synchronized (this.cache) {
            // Yields null when this triple was never put.
            result = this.cache.get(key);
        }
        // Puts the key back for the next lookup. The map never holds this key, so changing it
        // later leaves stored entries intact.
        this.cachedKey.set(key);
        return result;
    }

    public void put(Class divClass, Class fromStateClass, Class toStateClass, List transitions) {
        synchronized (this.cache) {
            this.cache.put(new MultiClassKey(divClass, fromStateClass, toStateClass), transitions);
        }
    }
}

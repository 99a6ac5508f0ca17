package unnamed;

import com.yandex.div.data.Hashable;

/**
 * Util object for calculating hash codes.
 */
public abstract class HashUtils {

    public static int computeHash(Hashable object) {
        // Delegates to the object's own hash(). A null argument throws NullPointerException.
        return object.hash();
    }
}

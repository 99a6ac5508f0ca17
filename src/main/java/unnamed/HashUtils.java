package unnamed;

import com.airbnb.lottie.utils.Utils;
import com.yandex.div.data.Hashable;

/**
 * Util object for calculating hash codes.
 */
public abstract class HashUtils {

    public static int computeHash(Hashable object) {
        // Delegates to the object's own hash(). A null argument throws NullPointerException.
        return object.hash();
    }

    /**
     * Hash of four floats, as Lottie keys its interpolator cache by control points.
     */
    public static int hashOf(float a, float b, float c, float d) {
        return Utils.hashFor(a, b, c, d);
    }
}

package unnamed;

import android.graphics.Path;

/**
 * Keys of the values a Lottie value callback can replace, compared by identity.
 */
interface AnimationProperties {
    /**
     * Its contents never matter. Only this instance identifies the path property.
     */
    Path PATH = new Path();
}

package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Content that yields a path, as Lottie's PathContent (which is not visible outside its package).
 */
interface PathContent extends Content {
    /**
     * The shape this content currently contributes, as a Path.
     */
    Path getPath();
}

package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the simultaneous trims of a shape to its path, last added first, as Lottie's
 * CompoundTrimPathContent.
 */
class TrimPathMerger {
    private final List<TrimContent> contents = new ArrayList<>();

    void addTrimPath(TrimContent content) {
        contents.add(content);
    }

    void apply(Path path) {
        // The last trim added runs first, and each trim cuts the path the previous one left, so
        // the order changes the result.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Utils.applyTrimPathIfNeeded(path, contents.get(i));
        }
    }
}

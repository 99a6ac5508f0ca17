package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;

/**
 * Content that changes the shapes drawn before it, such as rounded corners.
 */
interface PathModifier extends Content {
    /**
     * Given a shape drawn before this content, returns the shape to draw instead.
     */
    ShapeData modifyShape(ShapeData shape);

    /**
     * The listener is told when the modifier's animated values change, so the paths are rebuilt.
     */
    void addListener(BaseKeyframeAnimation.AnimationListener listener);
}

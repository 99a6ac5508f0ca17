package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Lottie's animatable shape whose animation also takes shape modifiers (see ShapeAnimation).
 */
class AnimatableShape extends AnimatableShapeValue {
    AnimatableShape(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    /**
     * Returns ShapeAnimation so that shape modifiers take part in the animated path.
     */
    @Override
    public ShapeAnimation createAnimation() {
        return new ShapeAnimation(getKeyframes());
    }
}

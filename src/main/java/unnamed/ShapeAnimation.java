package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Lottie's shape animation with shape modifiers: the interpolated shape passes through each
 * modifier, last to first, before it becomes a path.
 */
class ShapeAnimation extends ShapeKeyframeAnimation {
    /**
     * Reused on every call: the returned path is overwritten by the next getValue, so a caller
     * that keeps it must copy it.
     */
    private final ShapeData modifiedShape = new ShapeData();
    private final Path modifiedPath = new Path();
    private List<PathModifier> shapeModifiers;

    ShapeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    void setShapeModifiers(List<PathModifier> shapeModifiers) {
        this.shapeModifiers = shapeModifiers;
    }

    boolean hasValueCallback() {
        return valueCallback != null;
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        if (shapeModifiers == null) {
            return super.getValue(keyframe, keyframeProgress);
        }
        modifiedShape.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
        ShapeData shape = modifiedShape;
        // The last modifier runs first and each takes the previous result; an empty list leaves
        // the interpolated shape unchanged.
        for (int i = shapeModifiers.size() - 1; i >= 0; i--) {
            shape = shapeModifiers.get(i).modifyShape(shape);
        }
        MiscUtils.getPathFromData(shape, modifiedPath);
        return modifiedPath;
    }
}

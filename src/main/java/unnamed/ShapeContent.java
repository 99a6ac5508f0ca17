/*
 * Builds the Path for one shape layer from its animated shape data, then applies simultaneous trim
 * paths to it. The shape animation, trims and path modifiers all report changes to this object,
 * and markDirty then drops the cached path and invalidates the drawable. getPath rebuilds the path
 * only when it is not valid or when a PATH value callback is set.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ShapeContent implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final ShapeAnimation shapeAnimation;
    /**
     * True means path holds a current result. markDirty clears it to force a rebuild.
     */
    private boolean isPathValid;

    private final Path path = new Path();
    private final TrimPathMerger trimPaths = new TrimPathMerger();

    public ShapeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePathModel shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.lottieDrawable = lottieDrawable;
        this.shapeAnimation = shapePath.getShapeData().createAnimation();
        // Registers the animation with the layer, and registers this object as its listener so
        // that each frame change reaches onValueChanged.
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    private void markDirty() {
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        markDirty();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        List shapeModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = (Content) contentsBefore.get(i);
            // Only simultaneous trims are merged here. Any other content that is a PathModifier is
            // collected in order, and this object listens to it so that its changes also mark the
            // path dirty.
            if (content instanceof TrimContent && ((TrimContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimContent trimContent = (TrimContent) content;
                trimPaths.addTrimPath(trimContent);
                trimContent.addListener(this);
            } else if (content instanceof PathModifier) {
                if (shapeModifiers == null) {
                    shapeModifiers = new ArrayList();
                }
                PathModifier modifier = (PathModifier) content;
                modifier.addListener(this);
                shapeModifiers.add(modifier);
            }
        }
        // Receives null when no PathModifier comes before this shape.
        shapeAnimation.setShapeModifiers(shapeModifiers);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The cached result is skipped while a value callback is set, because the callback may
        // return a different path on each call.
        if (isPathValid && !shapeAnimation.hasValueCallback()) {
            return path;
        }
        path.reset();

        // A hidden shape yields the empty, reset path and is marked valid.
        if (hidden) {
            isPathValid = true;
            return path;
        }

        Path path = shapeAnimation.getValue();
        // When there is no value, the empty path is returned without marking it valid, so the next
        // call tries again.
        if (path == null) {
            return this.path;
        }
        this.path.set(path);
        // The fill type is set before the trims are applied to the copied path.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.apply(this.path);
        isPathValid = true;
        return this.path;
    }

    @Override
    public void addValueCallback(Object property, LottieValueCallback callback) {
        // Only the PATH property is handled; other properties are ignored.
        if (property == AnimationProperties.PATH) {
            shapeAnimation.setValueCallback(callback);
        }
    }
}

package unnamed;

import com.airbnb.lottie.model.content.ShapePath;

/**
 * Lottie's shape path ("sh") with its shape as an AnimatableShape.
 */
class ShapePathModel extends ShapePath {
    ShapePathModel(String name, int index, AnimatableShape shape, boolean hidden) {
        super(name, index, shape, hidden);
    }

    /**
     * The cast holds because the constructor accepts only an AnimatableShape.
     */
    AnimatableShape getShapeData() {
        return (AnimatableShape) getShapePath();
    }
}

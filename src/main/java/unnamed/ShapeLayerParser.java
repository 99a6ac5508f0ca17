package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

abstract class ShapeLayerParser {
    /**
     * Positions match the switch cases: "nm" 0, "ind" 1, "ks" 2, "hd" 3.
     */
    static JsonReader.a KEY_OPTIONS = JsonReader.a.a("nm", "ind", "ks", "hd");

    static ShapePathModel parseShapeGroup(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        int ind = 0;
        AnimatableShape shape = null;
        boolean hidden = false;
        // Absent keys keep their defaults: null name and shape, index 0, not hidden.
        while (reader.q()) {
            int i = reader.G(KEY_OPTIONS);
            switch (i) {
                case 0:
                    name = reader.v();
                    break;
                case 1:
                    ind = reader.t();
                    break;
                case 2:
                    shape = AnimatableParser.parseShape(reader, composition);
                    break;
                case 3:
                    hidden = reader.r();
                    break;
                default:
                    reader.L();
            }
        }
        return new ShapePathModel(name, ind, shape, hidden);
    }
}

/*
 * Reads one Lottie shape-path JSON object into a ShapePathModel. Keys nm, ind, ks and hd set the
 * name, index, animated shape and hidden flag, and any other key is skipped.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

abstract class ShapePathParser {
    /**
     * The order is significant: selectName returns the position in this list, and switch cases 0
     * to 3 rely on it.
     */
    static JsonReader.Options KEY_OPTIONS = JsonReader.Options.of("nm", "ind", "ks", "hd");

    static ShapePathModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        int index = 0;
        AnimatableShape shape = null;
        boolean hidden = false;
        // The reader must already be inside the object, because the loop only reads name/value
        // pairs. Absent keys keep their defaults: null name and shape, index 0, hidden false.
        while (reader.hasNext()) {
            switch (reader.selectName(KEY_OPTIONS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    index = reader.nextInt();
                    break;
                case 2:
                    shape = AnimatableValueParser.parseShape(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapePathModel(name, index, shape, hidden);
    }
}

package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.ShapeDataParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads Lottie's animatable properties, as Lottie's AnimatableValueParser: an object whose "k" is
 * one value or a list of keyframes, each keyframe read by KeyframeParser.
 */
abstract class AnimatableValueParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k");

    static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        // Colors and integers are read unscaled (scale 1). Only shape points take the screen
        // density.
        return new AnimatableColorValue(parse(reader, composition, 1.0F, ColorParser.INSTANCE::parse));
    }

    static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(parse(reader, composition, 1.0F, IntegerParser.INSTANCE::parse));
    }

    static AnimatableShape parseShape(JsonReader reader, LottieComposition composition) throws IOException {
        // Shape coordinates are multiplied by the display's dp scale.
        return new AnimatableShape(parse(reader, composition, Utils.dpScale(), ShapeDataParser.INSTANCE::parse));
    }

    private static List parse(JsonReader reader, LottieComposition composition, float scale,
                              KeyframeValueParser valueParser) throws IOException {
        List<Keyframe> keyframes = new ArrayList<>();
        // A string in place of the object is an expression. It is recorded as a warning and the
        // property gets no keyframes.
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Every field other than "k" is skipped.
            if (reader.selectName(NAMES) != 0) {
                reader.skipValue();
            } else if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
                // A "k" that is not an array is one static value, read as a single non-animated
                // keyframe.
                keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false, false));
            } else {
                reader.beginArray();
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // A static value that is itself an array of numbers, such as a color.
                    keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false, false));
                } else {
                    // Otherwise each element of the array is read as an animated keyframe.
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, true, false));
                    }
                }
                reader.endArray();
            }
        }
        reader.endObject();
        // End frames and end values can only be filled in once the whole list has been read.
        setEndFrames(keyframes);
        return keyframes;
    }

    /**
     * Each keyframe ends where the next starts and, without an end value, ends on the next start
     * value. A last keyframe with no start or end value only marks the end and is dropped.
     */
    private static void setEndFrames(List<Keyframe> keyframes) {
        int size = keyframes.size();
        // For example, keyframes starting at 0, 10 and 20 get end frames 10 and 20; the last keeps
        // its own.
        for (int i = 0; i < size - 1; i++) {
            Keyframe keyframe = keyframes.get(i);
            Keyframe next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        // A lone keyframe is always kept, even when it has no values.
        if (size > 1) {
            Keyframe last = keyframes.get(size - 1);
            // The last keyframe is dropped when either of its values is null. That includes one
            // with a start value but no end value.
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(size - 1);
            }
        }
    }
}

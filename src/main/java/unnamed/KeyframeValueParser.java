package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe value, as Lottie's ValueParser (which is not visible outside its package).
 */
interface KeyframeValueParser {
    /**
     * Reads the value at the reader's position and applies scale as Lottie's parsers do.
     */
    Object parse(JsonReader reader, float scale) throws IOException;
}

/*
 * Reads a Lottie fill object from JSON into a ShapeFill. Keys are matched by their position in
 * FILL_KEYS, unknown keys are skipped, and missing keys keep their defaults. Opacity defaults to a
 * static 100 and the fill rule to winding.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Collections;

abstract class ShapeFillParser {
  /**
   * The order of these keys fixes the case numbers in parse: "nm" is 0 and "hd" is 5.
   */
  private static final JsonReader.Options FILL_KEYS = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  static ShapeFill parse(
      JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    boolean fillEnabled = false;
    boolean isHidden = false;
    // A missing "r" key counts as 1, which gives WINDING.
    int fillTypeInt = 1;

    while (reader.hasNext()) {
      switch (reader.selectName(FILL_KEYS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillTypeInt = reader.nextInt();
          break;
        case 5:
          isHidden = reader.nextBoolean();
          break;
        default:
          // Unknown tokens should be ignored.
          reader.skipName();
          // The name is skipped before its value so the reader stays aligned with the next key.
          reader.skipValue();
      }
    }

    if (opacity == null) {
      // No opacity given: fall back to a static value of 100.
      opacity = new AnimatableIntegerValue(
          Collections.singletonList(new Keyframe(100)));
    }

    // Only 1 gives WINDING, and every other number gives EVEN_ODD, so 2 and 0 both give EVEN_ODD.
    Path.FillType fillType = fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    return new ShapeFill(name, fillEnabled, fillType, color, opacity, isHidden);
  }
}

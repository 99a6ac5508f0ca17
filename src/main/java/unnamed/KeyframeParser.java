/*
 * Reads one Lottie keyframe from JSON into a Keyframe, choosing among three parsers by two flags.
 * The split and Bezier parsers read the start frame, start and end values, tangents, hold flag and
 * spatial tangents, then derive an easing Interpolator; the Bezier parser can also read separate x
 * and y controls and build one interpolator per axis. Interpolators are made from clamped control
 * points and cached by a hash of those points in a shared, lazily created map of weak references,
 * unless AnimationConfig disables caching.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.ref.WeakReference;

abstract class KeyframeParser {
  /**
   * Shared linear easing used for hold keyframes and for keyframes without both tangents.
   */
  private static final Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * Created on first use by getInterpolatorCache; values are weak references, so an entry can read
   * back as cleared.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;
  /**
   * Index order matters: selectName returns 0 for "t" through 7 for "ti", and the switch cases
   * below rely on it.
   */
  static JsonReader.Options keyframeNames = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
  /**
   * "x" maps to index 0 and "y" to 1 in the per-axis control parsing.
   */
  static JsonReader.Options pointNames = JsonReader.Options.of("x", "y");

  /**
   * Locks on the class so lookups do not interleave with cacheInterpolator's writes.
   */
  private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return getInterpolatorCache().get(hash);
    }
  }

  /**
   * Clamps the control points in place, so the caller's PointF objects change: x into -1..1 and y
   * into -100..100. Example: (1.5, 200) becomes (1, 100) before hashing, so points that clamp
   * alike share one cache entry.
   */
  private static Interpolator createInterpolator(PointF controlPoint1, PointF controlPoint2) {
    controlPoint1.x = MiscUtils.clamp(controlPoint1.x, -1.0F, 1.0F);
    controlPoint1.y = MiscUtils.clamp(controlPoint1.y, -100.0F, 100.0F);
    controlPoint2.x = MiscUtils.clamp(controlPoint2.x, -1.0F, 1.0F);
    controlPoint2.y = MiscUtils.clamp(controlPoint2.y, -100.0F, 100.0F);
    int hash = Utils.hashFor(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
    WeakReference<Interpolator> cachedRef = AnimationConfig.isInterpolatorCacheDisabled()
            ? null
            : getCachedInterpolator(hash);
    // A cached reference may have been cleared; then a new interpolator is built and stored over
    // it.
    Interpolator cachedInterpolator = cachedRef != null ? cachedRef.get() : null;
    if (cachedRef != null && cachedInterpolator != null) {
      return cachedInterpolator;
    } else {
      Interpolator interpolator;
      try {
        interpolator =
                PathInterpolatorCompat.create(
                        controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
      } catch (IllegalArgumentException e) {
        // For the loop-back message it retries with min(x1, 1) and max(x2, 0); any other rejection
        // falls back to linear easing.
        if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
          interpolator =
                  PathInterpolatorCompat.create(
                          Math.min(controlPoint1.x, 1.0F),
                          controlPoint1.y,
                          Math.max(controlPoint2.x, 0.0F),
                          controlPoint2.y);
        } else {
          interpolator = new LinearInterpolator();
        }
      }
      if (!AnimationConfig.isInterpolatorCacheDisabled()) {
        try {
          // A failure inside the cache put is swallowed, so the interpolator is still returned,
          // just not cached.
          cacheInterpolator(hash, new WeakReference<>(interpolator));
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
      }
      return interpolator;
    }
  }

  /**
   * dimensionalSplit with hasInterpolation uses the Bezier parser, dimensionalSplit alone the
   * split parser, and otherwise the whole value becomes a static keyframe; for example (true,
   * false) takes the split parser.
   */
  static Keyframe parseKeyframe(
          JsonReader reader,
          LottieComposition composition,
          float scale,
          KeyframeValueParser valueParser,
          boolean dimensionalSplit,
          boolean hasInterpolation)
          throws IOException {
    return (dimensionalSplit && hasInterpolation)
            ? parseBezierKeyframe(composition, reader, scale, valueParser)
            : (dimensionalSplit
            ? parseSplitKeyframe(composition, reader, scale, valueParser)
            : parseValueKeyframe(reader, scale, valueParser));
  }

  /**
   * Reads tangents at scale 1 and spatial tangents at the given scale; a repeated name overwrites
   * the earlier value.
   */
  private static Keyframe parseSplitKeyframe(
          LottieComposition composition, JsonReader reader, float scale, KeyframeValueParser valueParser)
          throws IOException {
    float startFrame = 0.0F;
    Object startValue = null;
    Object endValue = null;
    boolean holdValue = false;
    PointF inTangent = null;
    PointF outTangent = null;
    PointF spatialInTangent = null;
    PointF spatialOutTangent = null;
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(keyframeNames)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          inTangent = PointFParser.INSTANCE.parse(reader, 1.0F);
          break;
        case 4:
          outTangent = PointFParser.INSTANCE.parse(reader, 1.0F);
          break;
        case 5:
          // Only the integer 1 counts as hold; 0 or any other number leaves interpolation on.
          holdValue = reader.nextInt() == 1;
          break;
        case 6:
          spatialInTangent = PointFParser.INSTANCE.parse(reader, scale);
          break;
        case 7:
          spatialOutTangent = PointFParser.INSTANCE.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }

    reader.endObject();
    Interpolator interpolator;
    // A hold keyframe copies the start value into the end value, whatever end value the JSON gave,
    // and uses linear easing.
    if (holdValue) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (inTangent != null && outTangent != null) {
      // Needs both tangents; a keyframe with only one of them falls back to linear easing.
      interpolator = createInterpolator(inTangent, outTangent);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe =
            new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.pathCp1 = spatialInTangent;
    keyframe.pathCp2 = spatialOutTangent;
    return keyframe;
  }

  /**
   * Unlike the split parser, "o" and "i" are read at the given scale here, and each may instead be
   * an object holding separate x and y controls.
   */
  private static Keyframe parseBezierKeyframe(
          LottieComposition composition, JsonReader reader, float scale, KeyframeValueParser valueParser)
          throws IOException {
    PointF inTangent = null;
    PointF outTangent = null;
    Object startValue = null;
    Object endValue = null;
    float startFrame = 0.0F;
    PointF cp1X = null;
    PointF cp1Y = null;
    PointF cp2X = null;
    PointF cp2Y = null;
    PointF spatialInTangent = null;
    PointF spatialOutTangent = null;
    boolean holdValue = false;
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(keyframeNames)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // In object form the first entries of x and y form cp1X and the second entries form
          // cp1Y.
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            // Separate x and y control values, each either a number or an array of two numbers
            reader.beginObject();
            float xFirst = 0.0F;
            float yFirst = 0.0F;
            float xSecond = 0.0F;
            float ySecond = 0.0F;
            while (reader.hasNext()) {
              int nameIndex = reader.selectName(pointNames);
              if (nameIndex == 0) {
                if (reader.peek() == JsonReader.Token.NUMBER) {
                  // A bare number fills both entries; for example x: 0.3 sets xFirst and xSecond
                  // to 0.3.
                  xSecond = (float) reader.nextDouble();
                  xFirst = xSecond;
                } else {
                  reader.beginArray();
                  xFirst = (float) reader.nextDouble();
                  // A one-element array repeats its value: [0.2, 0.8] gives 0.2 and 0.8, while
                  // [0.2] gives 0.2 twice.
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    xSecond = (float) reader.nextDouble();
                  } else {
                    xSecond = xFirst;
                  }
                  reader.endArray();
                }
              } else if (nameIndex == 1) {
                if (reader.peek() == JsonReader.Token.NUMBER) {
                  ySecond = (float) reader.nextDouble();
                  yFirst = ySecond;
                } else {
                  reader.beginArray();
                  yFirst = (float) reader.nextDouble();
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    ySecond = (float) reader.nextDouble();
                  } else {
                    ySecond = yFirst;
                  }
                  reader.endArray();
                }
              } else {
                reader.skipValue();
              }
            }
            // An x or y name absent from the object leaves that component at 0.
            cp1X = new PointF(xFirst, yFirst);
            cp1Y = new PointF(xSecond, ySecond);
            reader.endObject();
          } else {
            // Plain form: this value becomes the first control point of a single curve.
            outTangent = PointFParser.INSTANCE.parse(reader, scale);
          }
          break;
        case 4:
          // Same parsing as the "o" case, filling the second control points cp2X and cp2Y from
          // "i".
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            float xFirst = 0.0F;
            float yFirst = 0.0F;
            float xSecond = 0.0F;
            float ySecond = 0.0F;
            while (reader.hasNext()) {
              int nameIndex = reader.selectName(pointNames);
              if (nameIndex == 0) {
                if (reader.peek() == JsonReader.Token.NUMBER) {
                  xSecond = (float) reader.nextDouble();
                  xFirst = xSecond;
                } else {
                  reader.beginArray();
                  xFirst = (float) reader.nextDouble();
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    xSecond = (float) reader.nextDouble();
                  } else {
                    xSecond = xFirst;
                  }
                  reader.endArray();
                }
              } else if (nameIndex == 1) {
                if (reader.peek() == JsonReader.Token.NUMBER) {
                  ySecond = (float) reader.nextDouble();
                  yFirst = ySecond;
                } else {
                  reader.beginArray();
                  yFirst = (float) reader.nextDouble();
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    ySecond = (float) reader.nextDouble();
                  } else {
                    ySecond = yFirst;
                  }
                  reader.endArray();
                }
              } else {
                reader.skipValue();
              }
            }
            cp2X = new PointF(xFirst, yFirst);
            cp2Y = new PointF(xSecond, ySecond);
            reader.endObject();
          } else {
            // Plain form: this value becomes the second control point of a single curve.
            inTangent = PointFParser.INSTANCE.parse(reader, scale);
          }
          break;
        case 5:
          holdValue = reader.nextInt() == 1;
          break;
        case 6:
          spatialInTangent = PointFParser.INSTANCE.parse(reader, scale);
          break;
        case 7:
          spatialOutTangent = PointFParser.INSTANCE.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }

    reader.endObject();
    Interpolator singleInterpolator = null;
    Interpolator interpolatorX = null;
    Interpolator interpolatorY = null;
    // Hold wins, then the plain pair, then the per-axis points only when all four are set; for
    // example an object-form "o" with a plain "i" completes neither set, so easing is linear.
    if (holdValue) {
      singleInterpolator = linearInterpolator;
      endValue = startValue;
    } else if (outTangent != null && inTangent != null) {
      // In both parsers the "o" value is the first control point and "i" the second, whatever the
      // variable names say.
      singleInterpolator = createInterpolator(outTangent, inTangent);
    } else if (cp1X != null && cp1Y != null && cp2X != null && cp2Y != null) {
      interpolatorX = createInterpolator(cp1X, cp2X);
      interpolatorY = createInterpolator(cp1Y, cp2Y);
    } else {
      singleInterpolator = linearInterpolator;
    }

    Keyframe keyframe;
    // The per-axis interpolators are only ever set together, so this constructor is used exactly
    // when the per-axis branch ran.
    if (interpolatorX != null && interpolatorY != null) {
      keyframe =
              new Keyframe(
                      composition, startValue, endValue, interpolatorX, interpolatorY, startFrame, null);
    } else {
      keyframe =
              new Keyframe(
                      composition, startValue, endValue, singleInterpolator, startFrame, null);
    }

    keyframe.pathCp1 = spatialInTangent;
    keyframe.pathCp2 = spatialOutTangent;
    return keyframe;
  }

  /**
   * Reads the value directly with no keyframe object around it, so no frame, tangents or hold flag
   * are read.
   */
  private static Keyframe parseValueKeyframe(
          JsonReader reader, float scale, KeyframeValueParser valueParser) throws IOException {
    return new Keyframe(valueParser.parse(reader, scale));
  }

  /**
   * Not synchronized itself; getCachedInterpolator calls it under the class lock.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }

    return interpolatorCache;
  }

  /**
   * Uses the field directly, so the map must already exist; in createInterpolator the lookup that
   * creates it runs first when caching is on.
   */
  private static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.put(hash, interpolator);
    }
  }
}

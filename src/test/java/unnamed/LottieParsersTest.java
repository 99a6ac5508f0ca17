package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class LottieParsersTest {
    private static final String EASED = "{\"t\":10,\"s\":[5],\"e\":[20],"
            + "\"o\":{\"x\":[0.8],\"y\":[0]},\"i\":{\"x\":[0.2],\"y\":[1]}}";

    private final LottieComposition composition = new LottieComposition();

    private static JsonReader reader(String json) {
        return JsonReader.of(new Buffer().writeUtf8(json));
    }

    private Keyframe keyframe(String json) throws IOException {
        return KeyframeParser.parseKeyframe(reader(json), composition, 1.0F, IntegerParser.INSTANCE::parse, true, false);
    }

    @After
    public void enableCache() {
        AnimationConfig.interpolatorCacheDisabled = false;
    }

    @Test
    public void keyframeReadsFrameValuesAndEasing() throws IOException {
        Keyframe keyframe = keyframe(EASED);
        assertEquals(10.0F, keyframe.startFrame, 0.0F);
        assertEquals(5, keyframe.startValue);
        assertEquals(20, keyframe.endValue);
        // Ease in and out: slow at the start, so a quarter of the time covers less than a quarter.
        assertTrue(keyframe.interpolator.getInterpolation(0.25F) < 0.2F);
    }

    @Test
    public void holdKeyframeEndsOnItsStartValue() throws IOException {
        Keyframe keyframe = keyframe("{\"t\":0,\"s\":[5],\"e\":[20],\"h\":1}");
        assertEquals(5, keyframe.endValue);
    }

    @Test
    public void equalTangentsShareOneInterpolatorUnlessTheCacheIsOff() throws IOException {
        assertSame(keyframe(EASED).interpolator, keyframe(EASED).interpolator);
        AnimationConfig.interpolatorCacheDisabled = true;
        assertNotSame(keyframe(EASED).interpolator, keyframe(EASED).interpolator);
    }

    @Test
    public void shapeFillReadsColorAndDefaultsOpacity() throws IOException {
        JsonReader reader = reader("{\"nm\":\"Fill 1\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},\"r\":2,\"x\":7}");
        reader.beginObject();
        ShapeFill fill = ShapeFillParser.parse(reader, composition);
        assertEquals("Fill 1", fill.getName());
        assertEquals(0xFFFF0000, ((Keyframe) fill.getColor().getKeyframes().get(0)).startValue);
        assertEquals(100, ((Keyframe) fill.getOpacity().getKeyframes().get(0)).startValue);
        assertEquals(Path.FillType.EVEN_ODD, fill.getFillType());
    }

    @Test
    public void shapeLayerGivesAnAnimatedPath() throws IOException {
        JsonReader reader = reader("{\"nm\":\"Path 1\",\"ind\":3,\"ks\":{\"a\":0,\"k\":{"
                + "\"i\":[[0,0],[0,0],[0,0]],\"o\":[[0,0],[0,0],[0,0]],\"v\":[[0,0],[10,0],[10,10]],\"c\":true}},"
                + "\"hd\":false}");
        reader.beginObject();
        ShapePathModel shape = ShapeLayerParser.parseShapeGroup(reader, composition);
        assertEquals("Path 1", shape.getName());
        assertFalse(shape.getShapeData().createAnimation().getValue().isEmpty());
    }
}

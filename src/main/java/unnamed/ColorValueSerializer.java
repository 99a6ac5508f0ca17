/*
 * Converts a color value between JSON and ColorValue in both directions. Deserializing reads the
 * "value" property as a color expression and wraps it in a ColorValue. Serializing writes a "type"
 * of "color" and then the value expression, converted back to a string. The untyped interface
 * methods cast their arguments and forward to the typed overloads, so an argument of the wrong
 * type fails with a ClassCastException.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div2.ColorValue;
import com.yandex.div2.JsonParserComponent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ColorValueSerializer implements Serializer, Deserializer {
    private final JsonParserComponent jsonParserComponent;

    public ColorValueSerializer(JsonParserComponent component) {
        Intrinsics.checkNotNull(component, "component");
        this.jsonParserComponent = component;
    }

    public ColorValue deserialize(ParsingContext context, JSONObject data) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(data, "data");
        // The color type helper checks the parsed value, and STRING_TO_COLOR_INT turns the JSON
        // string into a color int.
        Expression valueExpression = JsonExpressionParser.readExpression(context, data, "value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
        Intrinsics.checkNotNullExpressionValue(valueExpression, "readExpression(context, …LOR, STRING_TO_COLOR_INT)");
        return new ColorValue(valueExpression);
    }

    @Override // com.yandex.div.serialization.Deserializer
    public Object deserialize(ParsingContext parsingContext, Object data) {
        return deserialize(parsingContext, (JSONObject) data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext parsingContext, Object value) {
        return serialize(parsingContext, (ColorValue) value);
    }

    public JSONObject serialize(ParsingContext context, ColorValue value) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(value, "value");
        JSONObject result = new JSONObject();
        // The "color" discriminator tells a reader of the JSON which value kind follows.
        JsonPropertyParser.write(context, result, "type", "color");
        // COLOR_INT_TO_STRING reverses the converter that deserialize uses, so the written "value"
        // can be read back the same way.
        JsonExpressionParser.writeExpression(context, result, "value", value.value, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return result;
    }
}

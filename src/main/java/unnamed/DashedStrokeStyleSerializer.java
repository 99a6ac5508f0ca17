/*
 * Maps the dashed stroke style template to and from JSON. The template has no properties, so
 * deserializing only checks its arguments and returns a new template, whatever the data holds.
 * Serializing emits only a "type" of "dashed". The two-argument deserialize hands off to
 * TemplateDeserializerDefaults with this instance, and the untyped overrides cast their arguments
 * and forward to the typed overloads.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;
import com.yandex.div2.DivStrokeStyleDashedTemplate;
import com.yandex.div2.JsonParserComponent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DashedStrokeStyleSerializer implements Serializer, TemplateDeserializer {
    private final JsonParserComponent jsonParserComponent;

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
        return deserialize(parsingContext, (DivStrokeStyleDashedTemplate) entityTemplate, (JSONObject) data);
    }

    public DashedStrokeStyleSerializer(JsonParserComponent component) {
        Intrinsics.checkNotNull(component, "component");
        this.jsonParserComponent = component;
    }

    /**
     * template is not null-checked and may be null; with no fields, there is nothing to take from
     * it.
     */
    public DivStrokeStyleDashedTemplate deserialize(ParsingContext context, DivStrokeStyleDashedTemplate template, JSONObject data) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(data, "data");
        // A new instance is returned on every call, even when the JSON has extra keys.
        return new DivStrokeStyleDashedTemplate();
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, Object data) {
        return TemplateDeserializerDefaults.deserialize(this, parsingContext, data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext parsingContext, Object value) {
        return serialize(parsingContext, (DivStrokeStyleDashedTemplate) value);
    }

    public JSONObject serialize(ParsingContext context, DivStrokeStyleDashedTemplate value) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(value, "value");
        JSONObject result = new JSONObject();
        // Only the discriminator is written, so the stroke style kind is told apart by this string
        // alone.
        JsonPropertyParser.write(context, result, "type", "dashed");
        return result;
    }
}

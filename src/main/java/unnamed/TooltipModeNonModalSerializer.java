/*
 * Maps the non-modal tooltip mode template to and from JSON. The template has no properties, so
 * deserializing only checks its arguments and returns a new template, whatever the data holds.
 * Serializing writes only a "type" of "non_modal". The two-argument deserialize goes through
 * TemplateDeserializerDefaults with this instance, and the untyped overrides cast their arguments
 * and forward to the typed overloads.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;
import com.yandex.div2.DivTooltipModeNonModalTemplate;
import com.yandex.div2.JsonParserComponent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TooltipModeNonModalSerializer implements Serializer, TemplateDeserializer {
    private final JsonParserComponent jsonParserComponent;

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
        return deserialize(parsingContext, (DivTooltipModeNonModalTemplate) entityTemplate, (JSONObject) data);
    }

    public TooltipModeNonModalSerializer(JsonParserComponent component) {
        Intrinsics.checkNotNull(component, "component");
        this.jsonParserComponent = component;
    }

    /**
     * template is not null-checked and may be null; with no fields, nothing is taken from it.
     */
    public DivTooltipModeNonModalTemplate deserialize(ParsingContext context, DivTooltipModeNonModalTemplate template, JSONObject data) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(data, "data");
        // A new instance is returned on every call, whatever keys the data holds.
        return new DivTooltipModeNonModalTemplate();
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, Object data) {
        return TemplateDeserializerDefaults.deserialize(this, parsingContext, data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext parsingContext, Object value) {
        return serialize(parsingContext, (DivTooltipModeNonModalTemplate) value);
    }

    public JSONObject serialize(ParsingContext context, DivTooltipModeNonModalTemplate value) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(value, "value");
        JSONObject result = new JSONObject();
        // Only the discriminator is written, so this mode is told apart from other tooltip modes
        // by this string alone.
        JsonPropertyParser.write(context, result, "type", "non_modal");
        return result;
    }
}

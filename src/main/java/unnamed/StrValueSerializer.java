/*
 * Maps a string value template to and from JSON. Deserializing reads "value" as a string field
 * that may hold an expression and passes in the parent template's value when a parent is given.
 * Serializing writes a "type" of "string" and then that field. The two-argument deserialize goes
 * through TemplateDeserializerDefaults, and the untyped overrides cast their arguments and forward
 * to the typed overloads.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;
import com.yandex.div2.JsonParserComponent;
import com.yandex.div2.StrValueTemplate;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class StrValueSerializer implements Serializer, TemplateDeserializer {
    private final JsonParserComponent jsonParserComponent;

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
        return deserialize(parsingContext, (StrValueTemplate) entityTemplate, (JSONObject) data);
    }

    public StrValueSerializer(JsonParserComponent component) {
        Intrinsics.checkNotNull(component, "component");
        this.jsonParserComponent = component;
    }

    public StrValueTemplate deserialize(ParsingContext context, StrValueTemplate template, JSONObject data) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(data, "data");
        // The override flag is read before the context goes through restrictPropertyOverride, so
        // the caller's original setting reaches readFieldWithExpression as its own argument,
        // although the context passed there is the restricted one.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        // Passes the parent template's value field, or null when no template is given; template is
        // not null-checked, so both cases are allowed.
        Field valueField = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(context), data, "value", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, template != null ? template.value : null);
        Intrinsics.checkNotNullExpressionValue(valueField, "readFieldWithExpression(…wOverride, parent?.value)");
        return new StrValueTemplate(valueField);
    }

    @Override // com.yandex.div.serialization.TemplateDeserializer
    public EntityTemplate deserialize(ParsingContext parsingContext, Object data) {
        return TemplateDeserializerDefaults.deserialize(this, parsingContext, data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext parsingContext, Object value) {
        return serialize(parsingContext, (StrValueTemplate) value);
    }

    /**
     * The template argument must not be null, but its field is written as stored, with no
     * conversion.
     */
    public JSONObject serialize(ParsingContext context, StrValueTemplate value) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(value, "value");
        JSONObject result = new JSONObject();
        JsonPropertyParser.write(context, result, "type", "string");
        // Writes the field under the same "value" key that deserialize reads, so the output can be
        // parsed back into a template.
        JsonFieldParser.writeExpressionField(context, result, "value", value.value);
        return result;
    }
}

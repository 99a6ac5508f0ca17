/*
 * Converts regex input-filter templates between JSON and DivInputFilterRegexTemplate. readTemplate
 * reads the one "pattern" field, which may hold an expression, and falls back to the parent
 * template's pattern when the key is absent. writeJson writes that field back and adds "type":
 * "regex". The untyped deserialize and serialize overrides cast their arguments and delegate to
 * these two methods, so any other template class or non-JSONObject data fails with
 * ClassCastException.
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
import com.yandex.div2.DivInputFilterRegexTemplate;
import com.yandex.div2.JsonParserComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class DivInputFilterRegexSerializer implements TemplateDeserializer, Serializer {
    private final JsonParserComponent component;

    public DivInputFilterRegexSerializer(@NotNull final JsonParserComponent component) {
        this.component = component;
    }

    @NotNull
    public DivInputFilterRegexTemplate readTemplate(@NotNull final ParsingContext parsingContext, @Nullable DivInputFilterRegexTemplate parentTemplate, @NotNull final JSONObject jsonObject) {
        // The flag is read from the caller's context before restrictPropertyOverride derives the
        // restricted context handed to the parser, so it reflects the caller's own setting.
        final boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        final Field field = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(parsingContext), jsonObject, "pattern", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, (parentTemplate != null) ? parentTemplate.pattern : null);
        return new DivInputFilterRegexTemplate(field);
    }


    @NotNull
    public JSONObject writeJson(@NotNull ParsingContext parsingContext, @NotNull DivInputFilterRegexTemplate value) {
        final JSONObject result = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, result, "pattern", value.pattern);
        // readTemplate never reads "type", so this key is written only for consumers of the JSON
        // output.
        JsonPropertyParser.write(parsingContext, result, "type", "regex");
        return result;
    }

    @Override
    public EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) {
        return readTemplate(context, (DivInputFilterRegexTemplate) template, (JSONObject) data);
    }

    @Override
    public Object serialize(ParsingContext context, Object value) {
        return writeJson(context, (DivInputFilterRegexTemplate) value);
    }
}

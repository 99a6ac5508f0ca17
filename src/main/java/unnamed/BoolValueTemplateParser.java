/*
 * Converts boolean value templates between JSON and BoolValueTemplate. resolve reads the "value"
 * field, which may be an expression, and falls back to the parent template's value. toJson writes
 * a "type" of "boolean" together with that field. The untyped deserialize and serialize overrides
 * cast their arguments and delegate to these two methods.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;
import com.yandex.div2.BoolValueTemplate;
import com.yandex.div2.JsonParserComponent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BoolValueTemplateParser implements Serializer, TemplateDeserializer {
  private final JsonParserComponent component;

  public BoolValueTemplateParser(JsonParserComponent component) {
    Intrinsics.checkNotNullParameter(component, "component");
    this.component = component;
  }

  /**
   * Rejects a null context or data, while parent may be null. The result is a new template that
   * wraps whatever field readFieldWithExpression returns.
   */
  public BoolValueTemplate resolve(ParsingContext context, BoolValueTemplate parent, JSONObject data) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(data, "data");
    // The override flag is read from the caller's context before that context is restricted. The
    // restricted copy is used for reading, but the original flag still decides whether this field
    // may be overridden.
    boolean allowPropertyOverride = context.getAllowPropertyOverride();
    ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
    // Any value is converted to boolean by ANY_TO_BOOLEAN. Without a parent, null is passed as the
    // fallback field.
    Field valueField = JsonFieldParser.readFieldWithExpression(restrictedContext, data, "value", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride, parent != null ? parent.value : null, ParsingConvertersKt.ANY_TO_BOOLEAN);
    Intrinsics.checkNotNullExpressionValue(valueField, "readFieldWithExpression(\u2026t?.value, ANY_TO_BOOLEAN)");
    return new BoolValueTemplate(valueField);
  }

  public JSONObject toJson(ParsingContext context, BoolValueTemplate value) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(value, "value");
    JSONObject object = new JSONObject();
    // The "type" key comes first and lets readers identify the template. The value field is then
    // written in its expression-aware form.
    JsonPropertyParser.write(context, object, "type", "boolean");
    JsonFieldParser.writeExpressionField(context, object, "value", value.value);
    return object;
  }

  @Override
  public EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) {
    // The entity must be a BoolValueTemplate or null, and data must be a JSONObject; anything else
    // throws ClassCastException.
    return resolve(parsingContext, (BoolValueTemplate) entityTemplate, (JSONObject) data);
  }

  @Override
  public EntityTemplate deserialize(ParsingContext parsingContext, Object data) {
    // Goes through the shared default path, which ends up in the three-argument deserialize.
    return TemplateDeserializerDefaults.deserialize(this, parsingContext, data);
  }

  @Override
  public Object serialize(ParsingContext parsingContext, Object value) {
    // Anything other than a BoolValueTemplate throws ClassCastException.
    return toJson(parsingContext, (BoolValueTemplate) value);
  }
}

// Stands in for DivKit (com.yandex.div, not served): reads and writes template fields.
package com.yandex.div.internal.parser;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class JsonFieldParser {
    private JsonFieldParser() {
    }

    public static Field readFieldWithExpression(ParsingContext context, JSONObject data, String key,
                                                TypeHelper typeHelper, boolean allowOverride, Field fallback) {
        return readFieldWithExpression(context, data, key, typeHelper, allowOverride, fallback, value -> value);
    }

    /**
     * The converted value under key; without a valid one, the fallback (the parent's field), else
     * an empty field.
     */
    public static Field readFieldWithExpression(ParsingContext context, JSONObject data, String key,
                                                TypeHelper typeHelper, boolean allowOverride, Field fallback,
                                                Function1 converter) {
        Object value = data.has(key) ? converter.invoke(data.opt(key)) : null;
        if (value != null && typeHelper.isTypeValid(value)) {
            // Unlike DivKit, which reads "@{...}" strings as expressions to evaluate later, this
            // stub only ever wraps the read value as a constant.
            return new Field(Expression.constant(value));
        }
        return fallback != null ? fallback : Field.NULL;
    }

    public static void writeExpressionField(ParsingContext context, JSONObject json, String key, Field field) {
        if (field != null && field.getValue() != null) {
            JsonPropertyParser.write(context, json, key, field.getValue().getValue());
        }
    }
}

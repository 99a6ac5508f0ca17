// Stands in for DivKit (com.yandex.div, not served): reads and writes a mandatory expression property.
package com.yandex.div.internal.parser;

import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class JsonExpressionParser {
    private JsonExpressionParser() {
    }

    /** The converted value under key; a missing or invalid value throws. */
    public static Expression readExpression(ParsingContext context, JSONObject data, String key,
                                            TypeHelper typeHelper, Function1 converter) {
        Object value = data.has(key) ? converter.invoke(data.opt(key)) : null;
        if (value == null || !typeHelper.isTypeValid(value)) {
            throw new IllegalArgumentException("Value for key '" + key + "' is missing or invalid");
        }
        // Always a constant here; DivKit also turns expression strings into evaluated expressions.
        return Expression.constant(value);
    }

    public static void writeExpression(ParsingContext context, JSONObject json, String key,
                                       Expression expression, Function1 converter) {
        if (expression != null) {
            JsonPropertyParser.write(context, json, key, converter.invoke(expression.getValue()));
        }
    }
}

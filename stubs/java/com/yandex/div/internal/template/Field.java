// Stands in for DivKit (com.yandex.div, not served): a template field: an expression read from JSON, or none.
package com.yandex.div.internal.template;

import com.yandex.div.json.expressions.Expression;

public final class Field {
    public static final Field NULL = new Field(null);

    private final Expression value;

    public Field(Expression value) {
        this.value = value;
    }

    public Expression getValue() {
        return value;
    }
}

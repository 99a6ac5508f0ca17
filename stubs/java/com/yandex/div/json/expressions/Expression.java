// Stands in for DivKit (com.yandex.div, not served): an expression; here always a constant.
package com.yandex.div.json.expressions;

public final class Expression {
    private final Object value;

    private Expression(Object value) {
        this.value = value;
    }

    public static Expression constant(Object value) {
        return new Expression(value);
    }

    public Object getValue() {
        return value;
    }
}

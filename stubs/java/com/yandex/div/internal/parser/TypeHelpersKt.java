// Stands in for DivKit (com.yandex.div, not served): the type checks of the built-in value types.
package com.yandex.div.internal.parser;

public final class TypeHelpersKt {
    public static final TypeHelper TYPE_HELPER_BOOLEAN = value -> value instanceof Boolean;
    public static final TypeHelper TYPE_HELPER_COLOR = value -> value instanceof Integer;
    public static final TypeHelper TYPE_HELPER_STRING = value -> value instanceof String;

    private TypeHelpersKt() {
    }
}

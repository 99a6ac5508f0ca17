// Stands in for DivKit (com.yandex.div, not served): converters between JSON values and typed values.
package com.yandex.div.internal.parser;

import kotlin.jvm.functions.Function1;

public final class ParsingConvertersKt {
    /** A boolean, or a number where 0 is false and 1 is true; anything else gives null. */
    public static final Function1<Object, Boolean> ANY_TO_BOOLEAN = value -> {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            int number = ((Number) value).intValue();
            return number == 0 ? Boolean.FALSE : number == 1 ? Boolean.TRUE : null;
        }
        return null;
    };
    /** "#RRGGBB" (opaque) or "#AARRGGBB" to a color int; anything else gives null. */
    public static final Function1<Object, Integer> STRING_TO_COLOR_INT = value -> {
        if (!(value instanceof String) || !((String) value).startsWith("#")) {
            return null;
        }
        String hex = ((String) value).substring(1);
        // Only six or eight digits here; DivKit also accepts the short #RGB and #ARGB forms.
        if (hex.length() != 6 && hex.length() != 8) {
            return null;
        }
        try {
            long color = Long.parseLong(hex, 16);
            return (int) (hex.length() == 6 ? color | 0xFF000000L : color);
        } catch (NumberFormatException e) {
            return null;
        }
    };
    /** A color int to "#AARRGGBB". */
    public static final Function1<Object, String> COLOR_INT_TO_STRING =
            value -> String.format("#%08x", (Integer) value);

    private ParsingConvertersKt() {
    }
}

// Stands in for DivKit (com.yandex.div, not served): derives parsing contexts.
package com.yandex.div.serialization;

public final class ParsingContextKt {
    private ParsingContextKt() {
    }

    /** The same parse with property overrides turned off. */
    public static ParsingContext restrictPropertyOverride(ParsingContext context) {
        return new ParsingContext(false);
    }
}

// Stands in for DivKit (com.yandex.div, not served): the settings a parse runs with.
package com.yandex.div.serialization;

public class ParsingContext {
    private final boolean allowPropertyOverride;

    public ParsingContext(boolean allowPropertyOverride) {
        this.allowPropertyOverride = allowPropertyOverride;
    }

    public boolean getAllowPropertyOverride() {
        return allowPropertyOverride;
    }
}

// Stands in for DivKit (com.yandex.div, not served): reads an entity from JSON.
package com.yandex.div.serialization;

public interface Deserializer {
    Object deserialize(ParsingContext context, Object data);
}

// Stands in for DivKit (com.yandex.div, not served): writes an entity as JSON.
package com.yandex.div.serialization;

public interface Serializer {
    Object serialize(ParsingContext context, Object value);
}

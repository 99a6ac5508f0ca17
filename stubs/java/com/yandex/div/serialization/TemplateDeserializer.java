// Stands in for DivKit (com.yandex.div, not served): reads a template from JSON, optionally on top of a parent.
package com.yandex.div.serialization;

import com.yandex.div.data.EntityTemplate;

public interface TemplateDeserializer extends Deserializer {
    EntityTemplate deserialize(ParsingContext context, EntityTemplate parent, Object data);

    @Override
    default EntityTemplate deserialize(ParsingContext context, Object data) {
        return deserialize(context, null, data);
    }
}

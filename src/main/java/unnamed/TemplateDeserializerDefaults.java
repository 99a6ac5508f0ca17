package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateDeserializer;

/**
 * The default two-argument deserialize of a TemplateDeserializer: a template read without a parent.
 */
abstract class TemplateDeserializerDefaults {
    static EntityTemplate deserialize(TemplateDeserializer deserializer, ParsingContext context, Object data) {
        // The null middle argument means no parent template; the other arguments pass through
        // unchanged.
        return deserializer.deserialize(context, null, data);
    }
}

// Stands in for DivKit (com.yandex.div2, not served): the template of a string variable value.
package com.yandex.div2;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.template.Field;

public final class StrValueTemplate implements EntityTemplate {
    public final Field value;

    public StrValueTemplate(Field value) {
        this.value = value;
    }
}

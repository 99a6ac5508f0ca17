// Stands in for DivKit (com.yandex.div2, not served): the template of a boolean variable value.
package com.yandex.div2;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.template.Field;

public final class BoolValueTemplate implements EntityTemplate {
    public final Field value;

    public BoolValueTemplate(Field value) {
        this.value = value;
    }
}

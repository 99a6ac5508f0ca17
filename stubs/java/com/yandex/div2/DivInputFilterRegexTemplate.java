// Stands in for DivKit (com.yandex.div2, not served): the template of a regex input filter.
package com.yandex.div2;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.template.Field;

public final class DivInputFilterRegexTemplate implements EntityTemplate {
    public final Field pattern;

    public DivInputFilterRegexTemplate(Field pattern) {
        this.pattern = pattern;
    }
}

// Stands in for DivKit (com.yandex.div2, not served): a color variable value.
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

public final class ColorValue {
    public final Expression value;

    public ColorValue(Expression value) {
        this.value = value;
    }
}

// Stands in for DivKit (com.yandex.div2, not served): the template of a dashed stroke style (no fields).
package com.yandex.div2;

import com.yandex.div.data.EntityTemplate;

public final class DivStrokeStyleDashedTemplate implements EntityTemplate {
}

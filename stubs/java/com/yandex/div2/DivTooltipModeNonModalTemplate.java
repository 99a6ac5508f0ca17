// Stands in for DivKit (com.yandex.div2, not served): the template of the non-modal tooltip mode (no fields).
package com.yandex.div2;

import com.yandex.div.data.EntityTemplate;

public final class DivTooltipModeNonModalTemplate implements EntityTemplate {
}

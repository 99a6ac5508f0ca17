// Stands in for DivKit (com.yandex.div2, not served): a typed div action.
package com.yandex.div2;

public interface DivActionTyped {
}

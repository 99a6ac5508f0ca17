// Stands in for DivKit (com.yandex.div, not served): reports the result of comparing two div trees.
package com.yandex.div.core.view2.animations;

public interface DivComparatorReporter {
}

// Stands in for DivKit (com.yandex.div2, not served): the infinite repeat count (no fields).
package com.yandex.div2;

public final class DivInfinityCount {
}

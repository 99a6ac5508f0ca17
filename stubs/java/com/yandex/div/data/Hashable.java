// Stands in for DivKit (com.yandex.div, not served): an entity that computes its own hash.
package com.yandex.div.data;

public interface Hashable {
    int hash();
}

// Stands in for DivKit (com.yandex.div, not served): checks the type of a value read from JSON.
package com.yandex.div.internal.parser;

public interface TypeHelper {
    boolean isTypeValid(Object value);
}

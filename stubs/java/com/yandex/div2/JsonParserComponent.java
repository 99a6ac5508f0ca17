// Stands in for DivKit (com.yandex.div2, not served): the holder of DivKit's JSON parsers.
package com.yandex.div2;

public final class JsonParserComponent {
}

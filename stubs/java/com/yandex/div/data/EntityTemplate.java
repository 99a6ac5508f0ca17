// Stands in for DivKit (com.yandex.div, not served): a template parsed from JSON.
package com.yandex.div.data;

public interface EntityTemplate {
}

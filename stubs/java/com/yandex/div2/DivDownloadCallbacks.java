// Stands in for DivKit (com.yandex.div2, not served): the actions run when a download ends.
package com.yandex.div2;

public final class DivDownloadCallbacks {
}

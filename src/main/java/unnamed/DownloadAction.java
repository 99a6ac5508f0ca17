/*
 * Declares read access to a download action's settings: its URL, referer, target, enabled flag,
 * log fields, payload, typed action and download callbacks. Five of these are returned as
 * Expression values.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;
import com.yandex.div2.DivActionTyped;
import com.yandex.div2.DivDownloadCallbacks;

import org.json.JSONObject;

public interface DownloadAction {
    DivDownloadCallbacks getDownloadCallbacks();

    String getLogId();

    Expression getLogUrl();

    JSONObject getPayload();

    Expression getReferer();

    Expression getTarget();

    DivActionTyped getTyped();

    Expression getUrl();

    Expression isEnabled();
}

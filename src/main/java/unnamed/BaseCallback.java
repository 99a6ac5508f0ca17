package unnamed;

import android.view.View;

/**
 * Base of the Pangle player callbacks (com.bytedance...core.yN.tU.Ry), which redeclares QlQ.
 */
public interface BaseCallback {

    void QlQ(PlayerController playerController, View view);
}

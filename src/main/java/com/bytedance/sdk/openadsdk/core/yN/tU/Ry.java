/*
 * Declares a callback contract extending BaseCallback. Most methods receive the PlayerController
 * plus a view, surface, holder or integer, and the shared overload names let argument types pick
 * the method.
 */
package com.bytedance.sdk.openadsdk.core.yN.tU;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.widget.vv;

import unnamed.PlayerController;
import unnamed.BaseCallback;

public interface Ry extends BaseCallback {

    void LbE(PlayerController playerController, View view);

    /**
     * Redeclares QlQ from BaseCallback with the same signature, so it stays abstract.
     */
    @Override
    void QlQ(PlayerController playerController, View view);

    /**
     * The only method here without a PlayerController; it takes a vv.Ry callback and a string.
     */
    void Ry(vv.Ry callback, String reason);

    void Ry(PlayerController playerController, int state);

    void Ry(PlayerController playerController, int state, boolean param);

    /**
     * SurfaceTexture and SurfaceHolder overloads exist under both Ry and tU, so implementers
     * handle both surface kinds.
     */
    void Ry(PlayerController playerController, SurfaceTexture surface);

    void Ry(PlayerController playerController, SurfaceHolder holder);

    void Ry(PlayerController playerController, View view);

    void Ry(PlayerController playerController, View view, boolean visible, boolean fromUser);

    void tU(PlayerController playerController, int progress);

    void tU(PlayerController playerController, SurfaceTexture surface);

    void tU(PlayerController playerController, SurfaceHolder holder);

    void tU(PlayerController playerController, View view);

    void zJ(PlayerController playerController, View view);
}

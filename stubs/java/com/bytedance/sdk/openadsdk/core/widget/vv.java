// Stand-in for com.bytedance.sdk.openadsdk.core.widget.vv of the Pangle SDK (com.pangle.global:pag-sdk, not
// served; an obfuscated name of that build). Only its nested callback type vv.Ry is named, as a parameter type.
package com.bytedance.sdk.openadsdk.core.widget;

public class vv {

    public interface Ry {
    }
}

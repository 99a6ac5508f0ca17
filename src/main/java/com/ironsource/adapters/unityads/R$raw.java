/*
 * Holds one int identifier for a raw resource in a static field that can be reassigned.
 */
package com.ironsource.adapters.unityads;

public final class R$raw {

        public static int keep_cronet_api = 2131886084;

        public R$raw() {
        }
    }

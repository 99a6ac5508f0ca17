/*
 * Holds two int identifiers for plural strings in public static fields that any code may reassign.
 */
package com.ironsource.adapters.unityads;

public final class R$plurals {

        public static int exo_controls_fastforward_by_amount_description = 2131820544;
        public static int exo_controls_rewind_by_amount_description = 2131820545;

        public R$plurals() {
        }
    }

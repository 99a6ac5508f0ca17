/*
 * Holds public static, non-final int ids for two plural strings, with consecutive values
 * 2131820544 and 2131820545.
 */
package com.ironsource.adapters.facebook;

public final class R$plurals {
        public static int exo_controls_fastforward_by_amount_description = 2131820544;
        public static int exo_controls_rewind_by_amount_description = 2131820545;

        public R$plurals() {
        }
    }

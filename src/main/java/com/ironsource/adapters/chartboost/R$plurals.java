/*
 * Holds two plurals resource IDs, consecutive entries under the 0x7f11 type prefix.
 */
package com.ironsource.adapters.chartboost;

public final class R$plurals {
        public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
        public static int exo_controls_rewind_by_amount_description = 0x7f110001;
}

/*
 * Holds two writable static int constants, 0x7f110000 and 0x7f110001, which differ by one.
 */
package com.ironsource.adapters.admob;

public final class R$plurals {
    public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
    public static int exo_controls_rewind_by_amount_description = 0x7f110001;
}

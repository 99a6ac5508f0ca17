/*
 * Holds the only raw resource ID: type prefix 0x7f12, entry 0x0009.
 */
package com.ironsource.adapters.chartboost;

public final class R$raw {
        public static int omsdk_v1 = 0x7f120009;
}

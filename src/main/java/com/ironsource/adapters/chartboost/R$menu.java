/*
 * Holds the only menu resource ID, as a public, non-final static int.
 */
package com.ironsource.adapters.chartboost;

public final class R$menu {
        public static int mediation_debugger_activity_menu = 0x7f0f0001;
}

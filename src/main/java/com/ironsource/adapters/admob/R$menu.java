/*
 * Holds a single writable static int, 0x7f0f0001, for the one named menu.
 */
package com.ironsource.adapters.admob;

public final class R$menu {
    public static int mediation_debugger_activity_menu = 0x7f0f0001;
}

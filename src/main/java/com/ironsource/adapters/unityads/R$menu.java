/*
 * Holds one int identifier for a menu in a single public static field that is not final.
 */
package com.ironsource.adapters.unityads;

public final class R$menu {

        public static int mediation_debugger_activity_menu = 2131689473;

        public R$menu() {
        }
    }

/*
 * Holds a single public static, non-final int id for one menu resource.
 */
package com.ironsource.adapters.facebook;

public final class R$menu {
        public static int mediation_debugger_activity_menu = 2131689473;

        public R$menu() {
        }
    }

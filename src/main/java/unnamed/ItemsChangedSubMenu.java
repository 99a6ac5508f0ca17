/*
 * Submenu that handles an item change itself first and then passes the same structureChanged flag
 * to its parent menu, so the parent refreshes too.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class ItemsChangedSubMenu extends SubMenuBuilder {

    public ItemsChangedSubMenu(Context context,
                               MenuBuilder parentMenu, MenuItemImpl item) {
        super(context, parentMenu, item);
    }

    @Override
    public void onItemsChanged(boolean structureChanged) {
        // The order matters: own handling runs first, then the parent is told, with getParentMenu
        // cast to MenuBuilder.
        super.onItemsChanged(structureChanged);
        ((MenuBuilder)getParentMenu()).onItemsChanged(structureChanged);
    }
}

package unnamed;

import android.view.SubMenu;

/**
 * A SubMenu that is also an ActionMenu; it adds no members.
 */
public interface ActionSubMenu extends ActionMenu, SubMenu {
}

/*
 * Combines the support-library menu contract with the platform SubMenu interface.
 */
package unnamed;

import androidx.core.internal.view.SupportMenu;

import android.view.SubMenu;

public interface ActionSubMenu extends SupportMenu, SubMenu {
}

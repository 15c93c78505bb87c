// Stand-in for the launcher base's ShortcutInfo (another program): a shortcut on the home screen or in a folder.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.launcher3.util.ContentWriter;

/**
 * Holds one home-screen shortcut's intent, titles, swipe action, widget provider and icons, and
 * writes them to a favorites row, where an icon is saved only when it is custom.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;
    public CharSequence customTitle;
    public boolean useCustomIcon;
    public String swipeAction = "";
    public ComponentName widgetProvider;
    private Bitmap mDefaultIcon;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap icon) {
        iconBitmap = icon;
        if (!useCustomIcon) mDefaultIcon = icon;
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (iconBitmap == null) setIcon(iconCache.getIcon(getIntent(), user));
        return iconBitmap;
    }

    public void removeCustomIcon() {
        useCustomIcon = false;
    }

    public void iconChanged() {
        if (!useCustomIcon) iconBitmap = mDefaultIcon;
    }

    // isDefault: the title is the item's own, and any title the user set is dropped.
    public void setTitle(CharSequence title, boolean isDefault) {
        if (isDefault) {
            this.title = title;
            customTitle = null;
        } else {
            customTitle = title;
        }
    }

    @Override
    public void onAddToDatabase(ContentWriter writer) {
        super.onAddToDatabase(writer);
        writer.put(LauncherSettings.Favorites.TITLE, title)
                .put(LauncherSettings.Favorites.CUSTOM_TITLE, customTitle)
                .put(LauncherSettings.Favorites.INTENT, intent)
                .put(LauncherSettings.Favorites.SWIPE_ACTION, swipeAction)
                .put(LauncherSettings.Favorites.WIDGET_PROVIDER, widgetProvider == null ? null : widgetProvider.flattenToString());
        if (useCustomIcon && iconBitmap != null) writer.put(LauncherSettings.Favorites.ICON, Utilities.flattenBitmap(iconBitmap));
    }
}

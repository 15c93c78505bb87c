// Stand-in for the launcher base's AppInfo (another program): an installed app of the drawer.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;

public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public long firstInstallTime;

    public AppInfo(int itemType) {
        this.itemType = itemType;
    }

    public AppInfo(Context context, LauncherActivityInfo info, IconCache iconCache) {
        this(LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
        componentName = info.getComponentName();
        user = info.getUser();
        firstInstallTime = info.getFirstInstallTime();
        container = LauncherSettings.Favorites.CONTAINER_ALL_APPS;
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconCache.getTitleAndIcon(this, info);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public ComponentName getTargetComponent() {
        return componentName != null ? componentName : super.getTargetComponent();
    }

    public ShortcutInfo makeShortcut() {
        ShortcutInfo si = new ShortcutInfo();
        si.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        si.intent = new Intent(intent);
        si.title = title;
        si.user = user;
        si.iconBitmap = iconBitmap;
        return si;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}

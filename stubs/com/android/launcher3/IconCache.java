// Stand-in for the launcher base's IconCache (another program): app icons (from the app's IconProvider) and titles, with the user's custom ones
// (kept in the launcher database's drawerItems rows).
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.graphics.LauncherIcons;
import com.android.launcher3.util.ComponentKey;
import com.android.launcher3.util.LooperExecutor;

import java.util.HashMap;

import unnamed.IconProvider;
import unnamed.ItemCursorWrapper;

public class IconCache {
    private static class Entry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final int mIconDpi;
    private final HashMap<ComponentKey, Entry> mCache = new HashMap<>();
    private final IconProvider mIconProvider;
    private final LooperExecutor mWorker = new LooperExecutor(LauncherModel.getWorkerLooper());
    private final SharedPreferences.OnSharedPreferenceChangeListener mPackListener = this::onPrefChanged;

    public IconCache(Context context) {
        mContext = context;
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
        mIconProvider = new IconProvider(context);
        Utilities.getPrefs(context).registerOnSharedPreferenceChangeListener(mPackListener);
    }

    // Another icon pack: it is loaded, and the running launcher shows its icons.
    private void onPrefChanged(SharedPreferences prefs, String key) {
        if (!"icon_pack".equals(key)) return;
        mIconProvider.loadIconPack();
        flush();
        Launcher launcher = LauncherAppState.getInstance(mContext).getLauncher();
        if (launcher != null) launcher.reloadApps();
    }

    public Drawable getFullResIcon(LauncherActivityInfo info) {
        return mIconProvider.getIcon(info, mIconDpi);
    }

    public synchronized void getTitleAndIcon(AppInfo app, LauncherActivityInfo info) {
        Entry e = getEntry(info);
        app.title = e.title;
        app.iconBitmap = e.icon;
    }

    public synchronized Bitmap getIcon(Intent intent, UserHandle user) {
        LauncherActivityInfo info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        return info == null ? null : getEntry(info).icon;
    }

    // The app's own title and icon, then the custom ones of its drawerItems row (keyed as the app's DrawerItemsManager keys it).
    private Entry getEntry(LauncherActivityInfo info) {
        ComponentKey key = new ComponentKey(info.getComponentName(), info.getUser());
        Entry e = mCache.get(key);
        if (e == null) {
            e = getOwnEntry(info);
            try (ItemCursorWrapper c = new ItemCursorWrapper(mContext.getContentResolver().query(LauncherSettings.DrawerItems.CONTENT_URI,
                    null, "component = ? AND profileId = ?", new String[]{key.componentName.flattenToString(), "" + key.user.hashCode()}, null))) {
                if (c.moveToNext()) {
                    if (c.title != null) e.title = c.title;
                    Bitmap icon = c.loadIcon(mContext);
                    if (icon != null) e.icon = icon;
                }
            }
            mCache.put(key, e);
        }
        return e;
    }

    private Entry getOwnEntry(LauncherActivityInfo info) {
        Entry e = new Entry();
        e.title = info.getActivityInfo().loadLabel(mContext.getPackageManager());
        LauncherIcons li = LauncherIcons.obtain(mContext);
        e.icon = li.createBadgedIconBitmap(getFullResIcon(info), info.getUser(), false, false).icon;
        li.recycle();
        return e;
    }

    // The app's drawerItems row keeps what differs from its own title and icon; with nothing left (a reset) it goes. It is
    // written on the model's worker, after the drawerItems writes the app's DrawerItemsManager queued there.
    public synchronized void addCustomInfoToDataBase(Bitmap icon, CharSequence title, ItemInfo info) {
        ComponentKey key = new ComponentKey(info.getTargetComponent(), info.user);
        Entry old = mCache.get(key), e = new Entry();
        e.icon = icon;
        e.title = title != null ? title : old != null ? old.title : info.title;
        LauncherActivityInfo app = LauncherAppsCompat.getInstance(mContext).resolveActivity(info.getIntent(), info.user);
        Entry own = app != null ? getOwnEntry(app) : new Entry();
        // The label as LauncherActivityInfo.getLabel gives it (the package name on this host, where labels have no glyphs) is the own one.
        if (app != null && TextUtils.equals(e.title, app.getLabel())) e.title = own.title;
        mCache.put(key, e);
        ContentValues row = new ContentValues();
        row.put("component", key.componentName.flattenToString());
        row.put("profileId", key.user.hashCode());
        row.put("title", TextUtils.equals(e.title, own.title) ? null : e.title.toString());
        row.put("icon", icon == null || icon.sameAs(own.icon) ? null : Utilities.flattenBitmap(icon));
        row.put("modified", System.currentTimeMillis());
        mWorker.execute(() -> {
            mContext.getContentResolver().delete(LauncherSettings.DrawerItems.CONTENT_URI, "component = ? AND profileId = ?",
                    new String[]{row.getAsString("component"), row.getAsString("profileId")});
            if (row.get("title") != null || row.get("icon") != null) mContext.getContentResolver().insert(LauncherSettings.DrawerItems.CONTENT_URI, row);
        });
    }

    public synchronized void flush() {
        mCache.clear();
    }
}

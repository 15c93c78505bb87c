// Stand-in for the launcher base's IconCache (another program): app icons (from the app's IconProvider) and titles, with the user's custom ones.
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.graphics.LauncherIcons;
import com.android.launcher3.util.ComponentKey;

import java.util.HashMap;

import unnamed.IconProvider;

public class IconCache {
    private static class Entry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final int mIconDpi;
    private final HashMap<ComponentKey, Entry> mCache = new HashMap<>();
    private final IconProvider mIconProvider;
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

    private Entry getEntry(LauncherActivityInfo info) {
        ComponentKey key = new ComponentKey(info.getComponentName(), info.getUser());
        Entry e = mCache.get(key);
        if (e == null) {
            e = new Entry();
            e.title = info.getActivityInfo().loadLabel(mContext.getPackageManager());
            LauncherIcons li = LauncherIcons.obtain(mContext);
            e.icon = li.createBadgedIconBitmap(getFullResIcon(info), info.getUser(), false, false).icon;
            li.recycle();
            mCache.put(key, e);
        }
        return e;
    }

    public synchronized void addCustomInfoToDataBase(Bitmap icon, CharSequence title, ItemInfo info) {
        ComponentKey key = new ComponentKey(info.getTargetComponent(), info.user);
        Entry old = mCache.get(key), e = new Entry();
        e.icon = icon;
        e.title = title != null ? title : old != null ? old.title : info.title;
        mCache.put(key, e);
    }

    public synchronized void flush() {
        mCache.clear();
    }
}

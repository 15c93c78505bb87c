// Stand-in for the launcher base's WallpaperColorInfo (another program): the wallpaper's main colour and its changes.
package com.android.launcher3.uioverrides;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class WallpaperColorInfo implements WallpaperManager.OnColorsChangedListener {
    public interface OnChangeListener {
        void onExtractedColorsChanged(WallpaperColorInfo info);
    }

    private static WallpaperColorInfo sInstance;
    private final ArrayList<OnChangeListener> mListeners = new ArrayList<>();
    private int mMainColor = Color.DKGRAY;

    public static WallpaperColorInfo getInstance(Context context) {
        if (sInstance == null) sInstance = new WallpaperColorInfo(context.getApplicationContext());
        return sInstance;
    }

    private WallpaperColorInfo(Context context) {
        try {
            WallpaperManager wm = context.getSystemService(WallpaperManager.class);
            wm.addOnColorsChangedListener(this, new Handler(Looper.getMainLooper()));
            WallpaperColors colors = wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            if (colors != null) mMainColor = colors.getPrimaryColor().toArgb();
        } catch (RuntimeException | LinkageError e) {
            // No wallpaper service here: the default colour stays.
        }
    }

    public int getMainColor() { return mMainColor; }

    public void addOnChangeListener(OnChangeListener listener) { mListeners.add(listener); }

    public void removeOnChangeListener(OnChangeListener listener) { mListeners.remove(listener); }

    @Override
    public void onColorsChanged(WallpaperColors colors, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) == 0) return;
        mMainColor = colors == null ? Color.DKGRAY : colors.getPrimaryColor().toArgb();
        for (OnChangeListener l : new ArrayList<>(mListeners)) l.onExtractedColorsChanged(this);
    }
}

// Stand-in for the launcher base's WallpaperColorInfo (another program): the wallpaper's main colour, and
// tells listeners when the wallpaper colours change.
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
        void onExtractedColorsChanged(WallpaperColorInfo wallpaperColorInfo);
    }

    private static WallpaperColorInfo sInstance;
    private final ArrayList<OnChangeListener> mListeners = new ArrayList<>();
    private int mMainColor = Color.DKGRAY;

    public static synchronized WallpaperColorInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperColorInfo();
            try {
                WallpaperManager wm = WallpaperManager.getInstance(context.getApplicationContext());
                wm.addOnColorsChangedListener(sInstance, new Handler(Looper.getMainLooper()));
                sInstance.onColorsChanged(wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM), WallpaperManager.FLAG_SYSTEM);
            } catch (RuntimeException | LinkageError e) {
                // No wallpaper service here: the default colour stays.
            }
        }
        return sInstance;
    }

    @Override
    public void onColorsChanged(WallpaperColors colors, int which) {
        if (colors != null && (which & WallpaperManager.FLAG_SYSTEM) != 0) mMainColor = colors.getPrimaryColor().toArgb();
        for (OnChangeListener listener : new ArrayList<>(mListeners)) listener.onExtractedColorsChanged(this);
    }

    public int getMainColor() { return mMainColor; }

    public void addOnChangeListener(OnChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        mListeners.remove(listener);
    }
}

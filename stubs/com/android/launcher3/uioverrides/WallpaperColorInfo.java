// Stand-in for the launcher base's WallpaperColorInfo (another program): tells listeners when the wallpaper colours change.
package com.android.launcher3.uioverrides;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class WallpaperColorInfo implements WallpaperManager.OnColorsChangedListener {
    public interface OnChangeListener {
        void onExtractedColorsChanged(WallpaperColorInfo wallpaperColorInfo);
    }

    private static WallpaperColorInfo sInstance;
    private final ArrayList<OnChangeListener> mListeners = new ArrayList<>();

    public static synchronized WallpaperColorInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperColorInfo();
            WallpaperManager.getInstance(context.getApplicationContext())
                    .addOnColorsChangedListener(sInstance, new Handler(Looper.getMainLooper()));
        }
        return sInstance;
    }

    @Override
    public void onColorsChanged(WallpaperColors colors, int which) {
        for (OnChangeListener listener : new ArrayList<>(mListeners)) listener.onExtractedColorsChanged(this);
    }

    public void addOnChangeListener(OnChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        mListeners.remove(listener);
    }
}

// Stand-in for the launcher base's WallpaperColorInfo (another program): tells listeners when the colours change.
package com.android.launcher3.uioverrides;

import android.content.Context;

import java.util.ArrayList;

public class WallpaperColorInfo {
    public interface OnChangeListener {
        void onExtractedColorsChanged(WallpaperColorInfo wallpaperColorInfo);
    }

    private static WallpaperColorInfo sInstance;
    private final ArrayList<OnChangeListener> mListeners = new ArrayList<>();

    public static synchronized WallpaperColorInfo getInstance(Context context) {
        if (sInstance == null) sInstance = new WallpaperColorInfo();
        return sInstance;
    }

    public void notifyChange() {
        for (OnChangeListener listener : new ArrayList<>(mListeners)) listener.onExtractedColorsChanged(this);
    }

    public void addOnChangeListener(OnChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        mListeners.remove(listener);
    }
}

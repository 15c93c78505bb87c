// Stand-in for the launcher base's ColorScrim (another program): a wash of the wallpaper's colour behind a view.
package com.android.launcher3.graphics;

import android.graphics.Color;
import android.view.View;

import com.android.launcher3.uioverrides.WallpaperColorInfo;

public class ColorScrim {
    private final View mView;
    private final int mColor;

    private ColorScrim(View view, int color) {
        mView = view;
        mColor = color;
    }

    public static ColorScrim createExtractedColorScrim(View view) {
        return new ColorScrim(view, WallpaperColorInfo.getInstance(view.getContext()).getMainColor());
    }

    public void setProgress(float progress) {
        mView.setBackgroundColor(Color.argb(Math.round(progress * 0xCC), Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
    }
}

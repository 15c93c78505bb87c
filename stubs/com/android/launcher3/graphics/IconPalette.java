// Stand-in for the launcher base's IconPalette (another program): colours derived from an icon colour.
package com.android.launcher3.graphics;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class IconPalette {
    // The colour under a white scrim of the given opacity.
    public static int getMutedColor(int color, float whiteScrimAlpha) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.WHITE, (int) (255 * whiteScrimAlpha)), color);
    }
}

// Stand-in for the launcher base's IconNormalizer (another program): how much an icon is shrunk so its visible part fits the icon shape.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class IconNormalizer {
    // The share of the icon square that the visible part of an icon may cover.
    private static final float MAX_AREA_FACTOR = 375f / 576;

    private final int mSize;

    IconNormalizer(int size) {
        mSize = size;
    }

    // The icon is drawn at full size; the box around its visible pixels gives the scale (and outBounds, as fractions).
    public synchronized float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
        Bitmap bitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, mSize, mSize);
        d.draw(new Canvas(bitmap));
        int[] pixels = new int[mSize * mSize];
        bitmap.getPixels(pixels, 0, mSize, 0, 0, mSize, mSize);
        int left = mSize, top = mSize, right = -1, bottom = -1;
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) <= 40) continue;
            left = Math.min(left, i % mSize);
            right = Math.max(right, i % mSize);
            top = Math.min(top, i / mSize);
            bottom = Math.max(bottom, i / mSize);
        }
        if (right < 0) return 1;
        if (outBounds != null) outBounds.set((float) left / mSize, (float) top / mSize, 1 - (right + 1f) / mSize, 1 - (bottom + 1f) / mSize);
        float area = (right - left + 1f) * (bottom - top + 1f) / (mSize * mSize);
        return area > MAX_AREA_FACTOR ? (float) Math.sqrt(MAX_AREA_FACTOR / area) : 1;
    }
}

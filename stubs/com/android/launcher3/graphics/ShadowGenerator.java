// Stand-in for the launcher base's ShadowGenerator (another program): draws a shape with a key and an ambient shadow.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ShadowGenerator {
    // The icon of the given size over its blurred shadows: an ambient one around it and a key one below it.
    public Bitmap recreateIcon(Bitmap icon, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint blur = new Paint(Paint.ANTI_ALIAS_FLAG);
        blur.setMaskFilter(new BlurMaskFilter(Math.max(size / 96f, 0.5f), BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        Bitmap shadow = icon.extractAlpha(blur, offset);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setAlpha(30);
        c.drawBitmap(shadow, offset[0], offset[1], p);
        p.setAlpha(61);
        c.drawBitmap(shadow, offset[0], offset[1] + size / 72f, p);
        p.setAlpha(255);
        c.drawBitmap(icon, 0, 0, p);
        return result;
    }

    public static class Builder {
        public final RectF bounds = new RectF();
        public final int color;
        public int ambientShadowAlpha = 30;
        public int keyShadowAlpha = 61;
        public float shadowBlur, keyShadowDistance, radius;

        public Builder(int color) {
            this.color = color;
        }

        // A pill of the given size, centred in a square bitmap that leaves room for its shadow.
        public Bitmap createPill(int width, int height) {
            radius = height / 2f;
            int center = Math.round(Math.max(width / 2f + shadowBlur, radius + shadowBlur + keyShadowDistance));
            bounds.set(center - width / 2f, center - radius, center + width / 2f, center + radius);
            Bitmap result = Bitmap.createBitmap(center * 2, center * 2, Bitmap.Config.ARGB_8888);
            drawShadow(new Canvas(result));
            return result;
        }

        public void drawShadow(Canvas c) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            float blur = Math.max(shadowBlur, 0.5f);
            p.setShadowLayer(blur, 0, 0, Color.argb(ambientShadowAlpha, 0, 0, 0));
            c.drawRoundRect(bounds, radius, radius, p);
            p.setShadowLayer(blur, 0, keyShadowDistance, Color.argb(keyShadowAlpha, 0, 0, 0));
            c.drawRoundRect(bounds, radius, radius, p);
        }
    }
}

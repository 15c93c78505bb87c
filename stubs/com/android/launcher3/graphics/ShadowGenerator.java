// Stand-in for the launcher base's ShadowGenerator (another program): draws a shape with a key and an ambient shadow.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ShadowGenerator {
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

/*
 * Helpers that move pixels between drawables, views and bitmaps, and do simple per-channel color
 * math. Conversions render onto an ARGB_8888 canvas unless the drawable already exposes a bitmap,
 * in which case that bitmap is returned as is. The mutable variants copy the result so callers can
 * draw into it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.BitmapRenderer;

public class BitmapUtils {

    public static Drawable bitmapToDrawable(Context c, Bitmap bm) {
        return new BitmapDrawable(c.getResources(), bm);
    }

    /**
     * The value called luminance is one minus the weighted brightness, so the result is true when
     * the weighted sum of red, green and blue exceeds 127.5: white gives 0 and returns true, black
     * gives 1 and returns false.
     */
    public static boolean isDarkColor(int color) {
        double luminance = 1
                - (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color))
                / 255;
        return luminance < 0.5;
    }

    public static int getContrastColor(int color) {
        return isDarkColor(color) ? Color.BLACK : Color.WHITE;
    }

    // Keeps the colors of dest and takes the alpha channel of src.
    public static void copyAlphaFrom(Bitmap src, Bitmap dest) {
        if (src == null) {
            return;
        }
        // Both arrays hold dest's pixel count, and src is read over the same region, so src must
        // be at least as wide and tall as dest.
        int[] colorAlphas = new int[dest.getHeight() * dest.getWidth()];
        int[] viewColors = new int[dest.getHeight() * dest.getWidth()];

        dest.getPixels(viewColors, 0, dest.getWidth(), 0, 0, dest.getWidth(), dest.getHeight());
        src.getPixels(colorAlphas, 0, dest.getWidth(), 0, 0, dest.getWidth(), dest.getHeight());

        // The index i * height + j takes every value from 0 to width*height-1 once, and the same
        // index is used in both arrays, so each pixel gets the alpha of the pixel at the same
        // position in src.
        for (int i = 0; i < dest.getWidth(); i++) {
            for (int j = 0; j < dest.getHeight(); j++) {
                int currAlpha = colorAlphas[i * dest.getHeight() + j] & 0xFF000000;
                viewColors[i * dest.getHeight() + j] &= 0x00FFFFFF;
                viewColors[i * dest.getHeight() + j] |= currAlpha;
            }
        }
        dest.setPixels(viewColors, 0, dest.getWidth(), 0,0, dest.getWidth(), dest.getHeight());
    }

    /**
     * Moves each channel toward 255 by ratio, computed as channel*(1-ratio) + 255*ratio and
     * truncated: red 100 with ratio 0.5 gives 177. Alpha is kept.
     */
    public static int lightenColor(int color, float ratio) {
        int r = (int) ((Color.red(color) * (1 - ratio) / 255 + ratio) * 255);
        int g = (int) ((Color.green(color) * (1 - ratio) / 255 + ratio) * 255);
        int b = (int) ((Color.blue(color) * (1 - ratio) / 255 + ratio) * 255);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    public static Bitmap drawViewToHardwareBitmap(View view, int w, int h, float tx, float ty) {
        return BitmapRenderer.createHardwareBitmap(w, h, c -> drawViewAt(tx, ty, view, c));
    }

    public static void drawViewAt(float x, float y, View v, Canvas c) {
        c.translate(x, y);
        v.draw(c);
    }

    public static Bitmap createOffsetBitmap(Bitmap src, Point size, float offset, boolean rtl) {
        Bitmap out = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // When rtl is set the offset is applied on the y axis; otherwise the source shifts along
        // x.
        if (rtl) {
            c.drawBitmap(src, 0, offset, p);
        } else {
            c.drawBitmap(src, offset, 0, p);
        }

        return out;
    }

    public static Bitmap loadDensityBitmap(Context c, int resId, int density, int size) {
        Drawable d = c.getResources().getDrawableForDensity(resId, density);
        Canvas cv = new Canvas();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        cv.setBitmap(b);
        d.setBounds(0, 0, size, size);
        d.draw(cv);
        return b;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (Utilities.ATLEAST_P && drawable instanceof FastBitmapDrawable) {
            return ((FastBitmapDrawable) drawable).getBitmap();
        }

        // Drawables without their own bitmap are rendered at their intrinsic size, which must be
        // positive because createBitmap rejects sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap copyMutableBitmap(Bitmap bitmap) {
        // Before Android P the same instance comes back, so the result is neither a copy nor
        // necessarily mutable.
        if (!Utilities.ATLEAST_P) return bitmap;

        return Bitmap.createBitmap(bitmap)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap drawableToMutableBitmap(Drawable drawable) {
        // Requires a non-null drawable; copy makes a new mutable bitmap, so drawing into it leaves
        // a BitmapDrawable's own bitmap untouched.
        return drawableToBitmap(drawable)
                .copy(Bitmap.Config.ARGB_8888, true);

    }
}

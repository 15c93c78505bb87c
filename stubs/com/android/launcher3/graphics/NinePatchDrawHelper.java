// Stand-in for the launcher base's NinePatchDrawHelper (another program): stretches a shadow bitmap to any width.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class NinePatchDrawHelper {
    public final Rect mSrc = new Rect();
    public final RectF mDst = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Bitmap bitmap, Canvas canvas, float left, float top, float right) {
        mSrc.top = 0;
        mSrc.bottom = bitmap.getHeight();
        mDst.top = top;
        mDst.bottom = top + bitmap.getHeight();
        draw3Patch(bitmap, canvas, left, right);
    }

    // Rows mSrc.top..bottom into mDst.top..bottom: both halves unscaled at the ends, the middle column stretched.
    public void draw3Patch(Bitmap bitmap, Canvas canvas, float left, float right) {
        int half = bitmap.getWidth() / 2;
        drawRegion(bitmap, canvas, 0, half, left, left + half);
        drawRegion(bitmap, canvas, half, bitmap.getWidth(), right - half, right);
        drawRegion(bitmap, canvas, half - 1, half + 1, left + half, right - half);
    }

    private void drawRegion(Bitmap bitmap, Canvas canvas, int srcLeft, int srcRight, float dstLeft, float dstRight) {
        mSrc.left = srcLeft;
        mSrc.right = srcRight;
        mDst.left = dstLeft;
        mDst.right = dstRight;
        canvas.drawBitmap(bitmap, mSrc, mDst, paint);
    }
}

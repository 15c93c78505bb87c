// Stand-in for the launcher base's TintedDrawableSpan (another program): a drawable in text, tinted with the text colour.
package com.android.launcher3.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class TintedDrawableSpan extends DynamicDrawableSpan {
    private final Drawable mDrawable;

    public TintedDrawableSpan(Context context, int resourceId) {
        super(ALIGN_BOTTOM);
        mDrawable = context.getDrawable(resourceId).mutate();
        // Kept at its own size here; the launcher base sizes it to the text's line height.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        mDrawable.setTint(paint.getColor());
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}

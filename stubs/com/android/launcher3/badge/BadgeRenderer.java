// Stand-in for the launcher base's BadgeRenderer (another program): draws a notification badge, a dot or a
// count, at the top right of an icon.
package com.android.launcher3.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.android.launcher3.Utilities;

public class BadgeRenderer {
    public boolean DOTS_ONLY;
    private final float mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // In the stored style, "badge_type": "0" dots, "1" numbers.
    public BadgeRenderer(Context context, int iconSizePx) {
        DOTS_ONLY = "0".equals(Utilities.getPrefs(context).getString("badge_type", "0"));
        mSize = iconSizePx * 0.38f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mSize * 0.6f);
    }

    public void draw(Canvas canvas, int color, Rect iconBounds, float badgeScale, Point spaceForOffset, int count) {
        float r = mSize * badgeScale / (DOTS_ONLY ? 3 : 2);
        float cx = iconBounds.right - r + Math.min(r / 2, spaceForOffset.x);
        float cy = iconBounds.top + r - Math.min(r / 2, spaceForOffset.y);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, r, mPaint);
        if (!DOTS_ONLY) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}

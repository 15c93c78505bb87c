// Stand-in for the launcher base's PageIndicator (another program): one dot per page, the current one filled.
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.Utilities;

import unnamed.ThemeUtils;

public class PageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMarkers;
    private float mActive;
    private int mColor;

    // The current page's dot takes the drawer's accent colour (as its selected tab), which stands out from its background.
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = ThemeUtils.getAccentColor(context);
    }

    public void setMarkersCount(int count) {
        mMarkers = count;
        invalidate();
    }

    public void setScroll(int currentScroll, int totalScroll) {
        mActive = totalScroll <= 0 ? 0 : (float) currentScroll / totalScroll * (mMarkers - 1);
        invalidate();
    }

    // On the home screen (Workspace) the current page's dot takes the "page_indicator_color" setting.
    public void applyColor() {
        mColor = Utilities.getPrefs(getContext()).getInt("page_indicator_color", Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMarkers < 2) return;
        float r = getHeight() / 4f, step = r * 4, x = (getWidth() - step * (mMarkers - 1)) / 2f;
        for (int i = 0; i < mMarkers; i++) {
            mPaint.setColor(Math.round(mActive) == i ? mColor : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, mPaint);
        }
    }
}

// Stand-in for the launcher base's ScrimView (another program): the scrim over the home screen that darkens as the
// drawer opens, with a drag handle above the dock.
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.util.Themes;

import unnamed.WallpaperBlur;

public class ScrimView extends View implements Insettable {
    protected final Launcher mLauncher;
    protected WallpaperBlur blurredWall;
    protected float mDragHandleOffset;
    protected int mEndFlatColor, mEndFlatColorAlpha;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mInsets = new Rect();
    private float mProgress = 1;

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        blurredWall = mLauncher.getBlurredWall();
        reInitUi();
    }

    public void reInitUi() {
        mEndFlatColor = Themes.allAppsDrawerColor(getContext());
        mEndFlatColorAlpha = Color.alpha(mEndFlatColor);
        invalidate();
    }

    @Override
    public void setInsets(Rect insets) {
        mInsets.set(insets);
        invalidate();
    }

    // progress: 1 with the drawer closed, 0 with it open.
    public void setProgress(float progress, float maxSwipeDistance, int colorFlat, float shadowOpacity) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(Math.round(mEndFlatColorAlpha * (1 - mProgress)), Color.red(mEndFlatColor),
                Color.green(mEndFlatColor), Color.blue(mEndFlatColor)));
        drawDragHandle(canvas);
    }

    // A short bar above the dock, moved up by mDragHandleOffset.
    protected void drawDragHandle(Canvas canvas) {
        float w = 16 * getResources().getDisplayMetrics().density;
        float y = getHeight() - mInsets.bottom - mLauncher.getDeviceProfile().hotseatBarSizePx - w + mDragHandleOffset;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(w / 4);
        canvas.drawLine(getWidth() / 2f - w, y, getWidth() / 2f + w, y, mPaint);
    }
}

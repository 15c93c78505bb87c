/*
 * Draws the all-apps panel background as a filled, shadowed sheet that slides with swipe progress
 * when the "dock_style" preference selects the pie (2) or nougat (0) mode. In any other mode,
 * drawing, insets, progress and reInitUi are handed to ScrimView. The constructor reads the
 * preference and renders a half-height shadow bitmap once. setInsets then fixes the padding and
 * resting sheet height, and setProgress moves the sheet through mDrawOffsetY and repaints only the
 * affected strip. onDraw paints either a blurred wallpaper clipped to the sheet shape, or the
 * shadow plus a filled rect.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.graphics.NinePatchDrawHelper;
import com.android.launcher3.graphics.ShadowGenerator;
import com.android.launcher3.util.Themes;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class AllAppsGradient extends ScrimView {

    /**
     * Dirty region passed to invalidate: updateDrawRect sets its bottom, left and right, and
     * invalidateDrawRect sets its top on every progress change.
     */
    private final Rect mDrawRect = new Rect();

    private final Rect mInsets = new Rect();
    public final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mPadding = new Rect();
    /**
     * Set in setProgress to -maxSwipeDistance * shadowOpacity, so it is 0 at rest and negative as
     * the sheet rises; distance 1000 with opacity 0.5 gives -500, lifting the sheet top by 500 px.
     */
    public float mDrawOffsetY;
    /**
     * Resting sheet height above the view bottom: hotseat height plus bottom inset in horizontal
     * layouts, 0 in the vertical bar layout.
     */
    private float mDrawHeight;

    private final Bitmap mShadowBitmap;
    private final NinePatchDrawHelper drawHelper = new NinePatchDrawHelper();
    private DeviceProfile deviceProfile;
    private int dockStyle;
    private boolean pie;
    private boolean nougat;
    private Path mClipPath = new Path();
    private RectF mRect = new RectF();
    /**
     * Eight radii for Path.addRoundRect, an x and y pair per corner clockwise from top left; only
     * the top corners are rounded.
     */
    private float mRadii[];
    private float mRadius;
    private float mShadowBlur;

    public AllAppsGradient(Context context) {
        this(context, null);
    }

    public AllAppsGradient(Context context, AttributeSet attrs) {
        super(context, attrs);

        deviceProfile = Launcher.getLauncher(getContext()).getDeviceProfile();
        // The default "1" selects neither pie nor nougat; a stored value that is not an integer
        // string makes parseInt throw here.
        dockStyle =  Integer.parseInt(PrefsUtil.getStringOrDefault(getContext(), "dock_style", "1"));
        pie = (dockStyle == 2);
        nougat = (dockStyle == 0);

        mRadius = getResources().getDimension(R.dimen.gradient_allapps_radius);
        mShadowBlur = getResources().getDimension(R.dimen.gradient_allapps_blur);
        float blurRadius = mRadius + mShadowBlur;

        ShadowGenerator.Builder builder = new ShadowGenerator.Builder(Color.TRANSPARENT);
        builder.radius = mRadius;
        builder.shadowBlur = mShadowBlur;
        // Radius 8 and blur 4 give blurRadius 12, size 12*2+20 = 44, and a 44x22 bitmap that keeps
        // only the top half of the shadowed shape.
        int size = Math.round(blurRadius) * 2 + 10 * 2;
        mShadowBitmap = Bitmap.createBitmap(size, size / 2, Bitmap.Config.ARGB_8888);
        // With the same numbers, width = 20+24-4 = 40, so bounds (4,4,40,40) leave a margin of
        // mShadowBlur on the left, top and right of the 44-wide bitmap.
        float width = 10 * 2 + blurRadius * 2 - mShadowBlur;
        builder.bounds.set(mShadowBlur, mShadowBlur, width, width);
        // Both shadow alphas are zero in nougat mode, so the sheet gets no visible shadow.
        if (nougat) {
            builder.keyShadowAlpha = 0;
            builder.ambientShadowAlpha = 0;
        }

        // Rendered once here; onDraw reuses this bitmap on every frame.
        builder.drawShadow(new Canvas(mShadowBitmap));

        // Also init rounded corners
        int radius = getResources().getDimensionPixelSize(R.dimen.bg_round_rect_radius);
        mRadii = new float[8];
        mRadii[0] = radius;//top left corner x coordinate
        mRadii[1] = radius;//top left corner y coordinate
        mRadii[2] = radius;//top right corner x
        mRadii[3] = radius;//top right corner y
        mRadii[4] = 0;//bottom right corner x
        mRadii[5] = 0;//bottom right corner y
        mRadii[6] = 0;//bottom left corner x
        mRadii[7] = 0;//bottom left corner y
    }

    /**
     * Only the vertical bar layout widens the left edge by mShadowBlur, so the side shadow stays
     * inside the dirty region.
     */
    private void updateDrawRect(DeviceProfile grid) {
        mDrawRect.bottom = getHeight();
        if (grid.isVerticalBarLayout()) {
            // Draw a large rect, so that left and right shadows are visible
            mDrawRect.left = (int) (mPadding.left - mShadowBlur - 0.5f);
            mDrawRect.right = (int) (getWidth() - mPadding.right + 0.5f);
        } else {
            mDrawRect.left = 0;
            mDrawRect.right = getWidth();
        }
    }

    /**
     * Recomputes only the top edge from the current offset; the other edges come from the last
     * updateDrawRect call in setInsets. Height 2000, offset -500, mDrawHeight 300, top padding 0
     * and blur 4 give a top of 1195.
     */
    public final void invalidateDrawRect() {
        // Transform the drawPadding to local co-ordinates
        mDrawRect.top = (int) (getHeight() + mDrawOffsetY - mDrawHeight + mPadding.top - mShadowBlur - 0.5f);
        invalidate(mDrawRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inherited handle offset follows the sheet, growing as mDrawOffsetY goes negative.
        mDragHandleOffset = 1 - mDrawOffsetY;
        if (pie || nougat) {
            drawDragHandle(canvas);
            // At rest the fill switches to the dock colour; while moving it keeps the colour
            // passed to setProgress.
            if (mDrawOffsetY == 0) {
                mFillPaint.setColor(Themes.dockColor(getContext()));
            }
            float drawTop = getHeight() + mDrawOffsetY - mDrawHeight + mPadding.top;
            float drawRight = getWidth() - mPadding.right;
            // The clip applied here is the path built at the end of the previous onDraw, because
            // the path is rebuilt only after drawing. The blurred bitmap is shifted left by the
            // wallpaper scroll offset.
            if (blurredWall != null) {
                canvas.save();
                canvas.clipPath(mClipPath);
                canvas.drawBitmap(blurredWall.blurredBitmap, -blurredWall.getScrollOffset(), 0, null);
                canvas.restore();
                mRect.set(0,drawTop, getWidth(), getHeight());
                mClipPath.reset();
                if (pie) {
                    mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
                } else {
                    mClipPath.addRect(mRect, Path.Direction.CW);
                }
            } else {
                // Side padding means the vertical bar layout. The top shadow is drawn first, then
                // the last 5 rows of the bitmap are stretched from t + bitmap height down to the
                // view bottom. This works through the helper's shared mSrc/mDst rects, which
                // draw3Patch reads.
                if (mPadding.left > 0 || mPadding.right > 0) {
                    Rect mSrc = drawHelper.mSrc;
                    RectF mDst = drawHelper.mDst;
                    float l = mPadding.left - mShadowBlur;
                    float t = drawTop - mShadowBlur;
                    float r = drawRight + mShadowBlur;
                    float b = getHeight();
                    drawHelper.draw(mShadowBitmap, canvas, l, t, r);
                    int mid = mShadowBitmap.getHeight();
                    int k = 5;
                    mSrc.top = mid - k;
                    mSrc.bottom = mid;
                    mDst.top = t + mid;
                    mDst.bottom = b;
                    drawHelper.draw3Patch(mShadowBitmap, canvas, l, r);
                } else {
                    drawHelper.draw(mShadowBitmap, canvas,
                            mPadding.left - mShadowBlur, drawTop - mShadowBlur, drawRight + mShadowBlur);
                }
                // The rect runs mRadius below the view bottom, so the bottom rounded corners fall
                // off-screen and only the top corners show.
                if (pie) {
                    canvas.drawRoundRect(mPadding.left, drawTop, drawRight,
                            getHeight() + mRadius, mRadius, mRadius, mFillPaint);
                } else {
                    canvas.drawRect(mPadding.left, drawTop, drawRight,
                            getHeight() + mRadius, mFillPaint);
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setInsets(Rect insets) {
        if (pie || nougat) {
            mInsets.set(insets);
            // Vertical bar layout: the padding comes from the workspace padding plus the side
            // insets, the top comes from the top inset, and the sheet has no resting height.
            if (deviceProfile.isVerticalBarLayout()) {
                mPadding.set(deviceProfile.workspacePadding);
                mPadding.bottom = 0;
                mPadding.left += mInsets.left;
                mPadding.top = mInsets.top;
                mPadding.right += mInsets.right;
                mDrawHeight = 0;
            } else {
                mPadding.setEmpty();
                mDrawHeight = deviceProfile.getHotseatHeight() + insets.bottom;
            }
            // Edges must be updated before any invalidateDrawRect call, and the whole view is
            // invalidated because the padding may have moved everything.
            updateDrawRect(deviceProfile);
            invalidate();
        } else {
            super.setInsets(insets);
        }
    }

    @Override
    public void setProgress(float progress, float maxSwipeDistance, int colorFlat, float shadowOpacity) {
        // Set before the branch, so the offset also tracks progress in the default ScrimView mode.
        mDrawOffsetY = -maxSwipeDistance * shadowOpacity;
        if (pie || nougat) {
            mFillPaint.setColor(colorFlat);
            invalidateDrawRect();
        } else {
            // Inherited colour fields are filled before super.setProgress.
            mEndFlatColor = colorFlat;
            mEndFlatColorAlpha = Color.alpha(mEndFlatColor);
            super.setProgress(progress, maxSwipeDistance, colorFlat, shadowOpacity);
        }
    }

    @Override
    public void reInitUi() {
        // Pie and nougat modes skip the ScrimView UI reinitialisation.
        if (!pie && !nougat) {
           super.reInitUi();
        }
    }
}

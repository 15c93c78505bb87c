/*
 * Draws an adaptive icon's background and foreground layers into an offscreen bitmap, then paints
 * that bitmap through a mask path derived from the static sMask. Setting non-empty bounds runs
 * applyBounds, which sizes the child layers and rebuilds the scaled mask, bitmap and caches while
 * holding back child invalidations. draw renders the layers into the bitmap once, caches a
 * BitmapShader and fills the mask with it until invalidateSelf drops the shader. sMask must be set
 * before bounds are applied, because updateMask transforms it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public class ShapedAdaptiveIcon extends AdaptiveIconDrawable {
    public static Path sMask;
    public final Matrix mMatrix = new Matrix();
    public final Region mRegionCache = new Region();
    public final Rect mChildBounds = new Rect();
    public final Canvas mBitmapCanvas = new Canvas();
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * mMaskPath holds the mask offset to the bounds origin and feeds the outline and transparent
     * region; mClip holds the same shape anchored at 0,0 for drawing on a translated canvas.
     */
    public final Path mMaskPath = new Path(sMask);
    public final Path mClip = new Path(mMaskPath);
    public Bitmap mLayersBitmap;
    public boolean mUpdating;
    public boolean mInvalidated;
    public Shader mShader;


    public ShapedAdaptiveIcon(final AdaptiveIconDrawable d) {
        this(d.getBackground(), d.getForeground());
        setAlpha(d.getAlpha());
        setBounds(d.getBounds());
        setChangingConfigurations(d.getChangingConfigurations());
    }

    public ShapedAdaptiveIcon(final Drawable backgroundDrawable, final Drawable foregroundDrawable) {
        super(backgroundDrawable, foregroundDrawable);
    }

    public final void updateChildBounds(Rect bounds) {
        int centerX = bounds.width() / 2;
        int centerY = bounds.height() / 2;

        for (final Drawable child : getChildDrawables()) {
            if (child != null) {
                // Each child extends about three quarters of the size on each side of the local
                // center. A 100-wide icon gives about 75, so the child spans roughly -25 to 125,
                // which is 1.5 times the icon, overflowing evenly.
                final int childWidth = (int) (bounds.width() / 1.3333334f);
                final int childHeight = (int) (bounds.height() / 1.3333334f);

                mChildBounds.set(centerX - childWidth, centerY - childHeight,
                        centerX + childWidth, centerY + childHeight);

                child.setBounds(mChildBounds);
            }
        }
    }

    public final void updateMask(Rect bounds) {
        // Scaling by width/100 and height/100 makes a mask drawn in a 0 to 100 square fill the
        // bounds; for 200 by 200 bounds at (10, 20), mClip gets scale 2 and mMaskPath also moves
        // by 10 and 20.
        mMatrix.setScale(bounds.width() / 100f, bounds.height() / 100f);

        // Scale mask to current bounds
        sMask.transform(mMatrix, mClip);

        // Translate mask to the bounds' origin
        mMatrix.postTranslate(bounds.left, bounds.top);

        // Set translated path
        sMask.transform(mMatrix, mMaskPath);

        // Update bitmap size
        if (mLayersBitmap == null
                || mLayersBitmap.getWidth() != bounds.width()
                || mLayersBitmap.getHeight() != bounds.height()) {
            // A bitmap is made only when the size changes, but the shader and region caches below
            // are always cleared, so the next draw repaints the layers.
            mLayersBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        }

        // Reset state
        mPaint.setShader(null);
        mRegionCache.setEmpty();
        mShader = null;
    }


    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until non-empty bounds have been applied once.
        if (mLayersBitmap == null) return;
        if (mShader == null) {
            mBitmapCanvas.setBitmap(mLayersBitmap);
            // Layers are composed over opaque black and wrapped in a clamped BitmapShader, which
            // is reused until invalidateSelf clears it.
            mBitmapCanvas.drawColor(Color.BLACK);

            for (final Drawable child : getChildDrawables()) {
                if (child != null) {
                    child.draw(mBitmapCanvas);
                }
            }

            mShader = new BitmapShader(mLayersBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
        }

        // Draw the masked layers
        if (mClip != null) {
            final Rect bounds = getBounds();

            // The canvas is shifted to the bounds origin because mClip sits at 0,0, then shifted
            // back so the caller's canvas is left as it was.
            canvas.translate(bounds.left, bounds.top);
            canvas.drawPath(mClip, mPaint);
            canvas.translate(-bounds.left, -bounds.top);
        }
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void invalidateSelf() {
        mShader = null;
        super.invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (bounds.isEmpty()) return;
        applyBounds(bounds);
    }

    @Override
    public void setAlpha(final int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline follows the translated mask path.
        outline.setConvexPath(mMaskPath);
    }

    @Override
    public Region getTransparentRegion() {
        if (mRegionCache.isEmpty()) {
            // Inverting the fill type makes the region the part of the bounds outside the mask,
            // and the toggle back restores mMaskPath for the outline. The result is cached until
            // updateMask empties it, and an empty result is recomputed on every call.
            mMaskPath.toggleInverseFillType();
            mRegionCache.set(getBounds());
            mRegionCache.setPath(mMaskPath, mRegionCache);
            mMaskPath.toggleInverseFillType();
        }

        return mRegionCache;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (mUpdating) {
            // During an update invalidations are only recorded; endUpdate turns any recorded ones
            // into a single invalidateSelf.
            mInvalidated = true;
        } else {
            invalidateSelf();
        }
    }

    public final void beginUpdate() {
        mUpdating = true;
    }

    public final void endUpdate() {
        mUpdating = false;

        if (mInvalidated) {
            mInvalidated = false;
            invalidateSelf();
        }
    }

    public final void applyBounds(Rect bounds) {
        if (bounds.isEmpty()) return;

        // The finally block ensures endUpdate runs, so mUpdating cannot stay set if sizing or mask
        // building throws.
        try {
            beginUpdate();
            updateChildBounds(bounds);
            updateMask(bounds);
        } finally {
            endUpdate();
        }
    }

    public final Drawable[] getChildDrawables() {
        // A new array on each call; either entry may be null, and callers skip it.
        return new Drawable[]{getBackground(), getForeground()};
    }
}

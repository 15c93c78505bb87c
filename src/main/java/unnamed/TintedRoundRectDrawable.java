/*
 * Draws a filled rounded rectangle whose fill color follows a ColorStateList. An optional tint is
 * applied as a PorterDuff filter, which is rebuilt whenever the state, tint list or tint mode
 * changes. Changes to the bounds, border width, corner radius or inset flags all go through
 * updateBounds, which keeps a float rect for drawing and an int rect for the outline in step. draw
 * applies the tint filter only for a single drawRoundRect call, and only when no other color
 * filter is set on the paint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Custom drawable for rounded rectangles with tint support.
 * Handles border width, corner radius, and dynamic tinting.
 */
public class TintedRoundRectDrawable extends Drawable {

    public Paint paint;

    public RectF boundsF;
    public Rect boundsRect;

    public float cornerRadius;
    public float borderWidth;
    public boolean insetEnabled;
    public boolean compatPadding;

    public ColorStateList fillColorList;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public PorterDuffColorFilter tintFilter;

    public final void updateBounds(Rect bounds) {
        if (bounds == null) {
            // A null argument means recompute from the drawable's current bounds, as happens after
            // a border width or radius change.
            bounds = getBounds();
        }

        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsRect.set(bounds);

        if (insetEnabled) {
            float inset = InsetMath.verticalInset(
                    borderWidth, cornerRadius, compatPadding);
            float hInset = InsetMath.horizontalInset(
                    borderWidth, cornerRadius, compatPadding);

            // Insets are rounded up to whole pixels: a horizontal inset of 2.3 shrinks each side
            // by 3.
            boundsRect.inset((int) Math.ceil(hInset), (int) Math.ceil(inset));

            // Copies the rounded rect back so that drawing and the outline cover the same inset
            // area.
            boundsF.set(boundsRect);
        }
    }

    public final void applyFillColor(ColorStateList color) {
        if (color == null) {
            // A null list becomes a single transparent color (ARGB value 0).
            color = ColorStateList.valueOf(0);
        }

        fillColorList = color;
        // Picks the color for the current drawable state, falling back to the list's default
        // color.
        int colorValue = fillColorList.getColorForState(
                getState(), fillColorList.getDefaultColor());
        paint.setColor(colorValue);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        boolean hasFilter;
        // A color filter set through setColorFilter takes precedence over the tint. The tint
        // filter is set only for this draw and removed afterwards, so it does not stay on the
        // paint.
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            hasFilter = true;
        } else {
            hasFilter = false;
        }
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);

        if (hasFilter) {
            paint.setColorFilter(null);
        }

    }

    public void setFillColor(ColorStateList color) {
        applyFillColor(color);
        invalidateSelf();
    }

    public ColorStateList getFillColor() {
        return fillColorList;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline uses the integer rect, so it matches the drawn area after the inset
        // rounding.
        outline.setRoundRect(boundsRect, cornerRadius);
    }

    public void updateState(float borderWidth, boolean insetEnabled, boolean compatPadding) {
        // When nothing has changed, the method returns early and skips both the bounds work and
        // the redraw.
        if (borderWidth == this.borderWidth &&
                this.insetEnabled == insetEnabled &&
                this.compatPadding == compatPadding) {
            return;
        }

        this.borderWidth = borderWidth;
        this.insetEnabled = insetEnabled;
        this.compatPadding = compatPadding;

        updateBounds(null);
        invalidateSelf();
    }

    public final PorterDuffColorFilter createTintFilter(
            ColorStateList tint, PorterDuff.Mode tintMode) {
        // Without a tint list or a tint mode there is no filter, and draw then skips tinting.
        if (tint == null || tintMode == null) {
            return null;
        }

        // Uses the tint color for the current state, or transparent if the list has no color for
        // that state.
        int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public boolean isStateful() {
        // Returns true if either color list varies by state, so that state changes reach
        // onStateChange.
        return  tintList != null && tintList.isStateful()
                || fillColorList != null && fillColorList.isStateful()
                || super.isStateful();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        updateBounds(bounds);
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Requires fillColorList to have been set through setFillColor first. The paint color
        // changes only when the resolved color differs from the current one.
        int newColor = fillColorList.getColorForState(state, fillColorList.getDefaultColor());
        boolean fillColorChanged = newColor != paint.getColor();
        if (fillColorChanged) {
            paint.setColor(newColor);
        }

        // While a tint is active, the filter is rebuilt and true is returned even if the tint
        // color has not changed, which forces a redraw.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            return true;
        }

        return fillColorChanged;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Replaces any filter on the paint; while this filter is set, draw leaves the tint filter
        // unused.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        tintFilter = createTintFilter(this.tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        tintFilter = createTintFilter(this.tintList, this.tintMode);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        if (radius == this.cornerRadius) {
            return;
        }
        this.cornerRadius = radius;
        // The bounds are recomputed because the inset depends on the corner radius.
        updateBounds(null);
        invalidateSelf();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

}

/*
 * Forwards nearly every Drawable call to one inner drawable and registers itself as that
 * drawable's callback. The inner drawable's invalidate and scheduling requests are therefore
 * re-raised through the wrapper's own callback. Bounds, level, state, alpha, filters and tint all
 * live on the inner drawable, and the wrapper holds only the reference.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Public and writable, but assigning it directly skips the callback swap done in
     * setWrappedDrawable; most methods use it without a null check.
     */
    public Drawable wrappedDrawable;

    public DrawableWrapper(Drawable wrapped) {
        setWrappedDrawable(wrapped);
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    /**
     * The previous drawable is detached first, so its invalidations stop reaching this wrapper;
     * null is accepted and leaves nothing attached.
     */
    public void setWrappedDrawable(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }

        this.wrappedDrawable = wrappedDrawable;

        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(this);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        // State is stored only in the inner drawable, so this reports the inner state set rather
        // than one kept by the wrapper.
        return wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The source drawable is ignored, so any drawable that has this wrapper as its callback
        // triggers a redraw of the whole wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        // Auto-mirroring, hotspots and tint go through DrawableCompat, which applies its own
        // API-level handling to the inner drawable.
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Bounds set on the wrapper are copied unchanged, so the inner drawable draws in the
        // wrapper's coordinates with no offset.
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returning the inner result lets Drawable.setLevel on the wrapper decide whether to
        // redraw from whether the inner level actually changed.
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Runnables are re-posted through the wrapper's own callback with the requesting drawable
        // dropped, so the host only ever sees the wrapper.
        scheduleSelf(what, when);
    }


    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(final int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void setTint(int tint) {
        DrawableCompat.setTint(wrappedDrawable, tint);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || getWrappedDrawable().setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

/*
 * Measures text drawn with one anti-aliased TextPaint and caches the width and height until the
 * cache is marked dirty. Setting an appearance applies its font and style to the paint, marks the
 * cache dirty and invalidates the view, which is held through a weak reference. Asynchronous font
 * results arrive through fontCallback, which also marks the cache dirty and invalidates. Width and
 * height are measured together, and while the cache is clean the text argument is ignored, so
 * callers must mark the cache dirty when the text changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class StatefulTextHelper {
    public final TextPaint textPaint;
    public WeakReference<ViewCallback> viewRef;
    public TextStyle appearance;
    public float textWidth;
    public float textHeight;
    public boolean dirty;

    public final FontCallback fontCallback = new FontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean fake) {
            // When this flag is set the callback does nothing, so neither remeasuring nor a redraw
            // happens.
            if (fake)
                return;
            StatefulTextHelper.updateDirty(StatefulTextHelper.this, true);
            ViewCallback callback = (ViewCallback) StatefulTextHelper.getViewRef(StatefulTextHelper.this).get();
            if (callback != null)
                callback.invalidate();
        }

        @Override
        public void onFontFailed(int reason) {
            // A failed font load still marks the cache dirty and redraws, so the next measurement
            // uses the paint as it now stands.
            StatefulTextHelper.updateDirty(StatefulTextHelper.this, true);
            ViewCallback callback = (ViewCallback) StatefulTextHelper.getViewRef(StatefulTextHelper.this).get();
            if (callback != null)
                callback.invalidate();
        }
    };

    public StatefulTextHelper(ViewCallback callback) {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.dirty = true;
        this.viewRef = new WeakReference(null);
        setView(callback);
    }

    public static WeakReference getViewRef(StatefulTextHelper helper) {
        return helper.viewRef;
    }

    public static boolean updateDirty(StatefulTextHelper helper, boolean dirty) {
        helper.dirty = dirty;
        return dirty;
    }

    public final float measureWidth(CharSequence text) {
        return text == null ?
                0.0F : this.textPaint.measureText(text, 0, text.length());
    }

    public final float measureHeight(String text) {
        // Height is the size of the font's ascent, which Android reports as negative; it does not
        // depend on the text's content, and null text gives 0.
        return text == null ?
                0.0F : Math.abs(this.textPaint.getFontMetrics().ascent);
    }

    public final void measure(String text) {
        this.textWidth = measureWidth(text);
        this.textHeight = measureHeight(text);
        // Clearing dirty here is what lets the getters return cached values until something marks
        // the cache dirty again.
        this.dirty = false;
    }

    /**
     * Needs an appearance to have been set; with none, the call fails with a NullPointerException.
     */
    public void applyAppearance(Context context) {
        TextStyle appearance = this.appearance;
        appearance.applyTextAppearance(context, this.textPaint, this.fontCallback);
    }

    public TextStyle getAppearance() {
        return this.appearance;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    public void setView(ViewCallback viewCallback) {
        this.viewRef = new WeakReference<>(viewCallback);
    }

    public void setStale(boolean dirty) {
        this.dirty = dirty;
    }

    public void setAppearance(TextStyle appearance, Context context) {
        // Passing the same instance skips all work. Passing null clears the appearance and still
        // notifies the view, but leaves the paint and the dirty flag as they were.
        if (this.appearance != appearance) {
            this.appearance = appearance;
            if (appearance != null) {
                appearance.applyFontIfReady(context, this.textPaint, this.fontCallback);
                // The view's drawable state is copied into the paint before the full appearance is
                // applied, so that step sees the view's current state.
                ViewCallback view = this.viewRef.get();
                if (view != null)
                    this.textPaint.drawableState = view.getState();
                appearance.applyTextAppearance(context, this.textPaint, this.fontCallback);
                this.dirty = true;
            }
            ViewCallback viewCallback = this.viewRef.get();
            if (viewCallback != null) {
                viewCallback.invalidate();
                // After invalidating, the view is given its own current state through
                // onStateChange.
                viewCallback.onStateChange(viewCallback.getState());
            }
        }
    }

    public float getTextWidth(String text) {
        // For example, after measure("Hi") both cached values are set, and getTextHeight returns
        // the cached height without remeasuring until setDirty(true) or a font callback marks the
        // cache dirty.
        if (!this.dirty) {
            return this.textWidth;
        } else {
            measure(text);
            return this.textWidth;
        }
    }

    public float getTextHeight(String text) {
        if (!this.dirty) {
            return this.textHeight;
        } else {
            measure(text);
            return this.textHeight;
        }
    }

    /**
     * Hooks into the view that draws the text: used for redraw requests, reading its drawable
     * state and reporting state changes back to it.
     */
    public static interface ViewCallback {

        public void invalidate();

        public int[] getState();

        public boolean onStateChange(int[] state);

    }
}

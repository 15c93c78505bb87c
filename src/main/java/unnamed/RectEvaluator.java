/*
 * Interpolates each Rect edge linearly between the start and end values for an animator, and can
 * reuse one mutable Rect instead of allocating a new one per frame.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {

    /**
     * When this field is set, evaluate overwrites and returns this same instance on every call, so
     * a caller that keeps a result must copy it first.
     */
    public Rect rectCache;

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        // Each edge is truncated toward zero: a left edge going from 0 to 3 at fraction 0.5 gives
        // 1.5, which the cast turns into 1.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        if (rectCache == null) {
            return new Rect(left, top, right, bottom);
        } else {
            rectCache.set(left, top, right, bottom);
            return rectCache;
        }
    }

}

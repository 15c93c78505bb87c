/*
 * A single-method interface that computes a float from a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectFunction {

    public float apply(RectF rectF);
}

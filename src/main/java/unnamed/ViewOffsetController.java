/*
 * Abstract contract for offsetting a view: subclasses report minimum and maximum offsets, set an
 * offset at once or through a returned ViewPropertyAnimator, and derive an offset from margin
 * layout parameters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class ViewOffsetController {
   public abstract int getMaxOffset();

   public abstract int getMinOffset();

   public abstract <V extends View> ViewPropertyAnimator animateOffset(V view, int offset);

   public abstract <V extends View> void setOffset(V view, int offset);

   public abstract <V extends View> int getMarginOffset(V view, ViewGroup.MarginLayoutParams params);
}

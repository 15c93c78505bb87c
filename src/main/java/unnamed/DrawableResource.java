/*
 * Holds a non-null drawable for Glide. get returns a new drawable from the constant state when
 * there is one, otherwise the stored instance. initialize prepares the bitmap behind the drawable
 * for drawing ahead of time.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource<T extends Drawable> implements ResourceHandle<T>, Initializable {
  public final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      // Drawables created from the same constant state share it but keep their own bounds and draw
      // state.
      return (T) constantState.newDrawable();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize() {
    // Only BitmapDrawable and GifDrawable are prepared; for any other drawable type this method
    // does nothing.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      final Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
      bitmap.prepareToDraw();
    }
  }
}

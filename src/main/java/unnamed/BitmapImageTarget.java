/*
 * Displays each Bitmap delivered to this Glide target by passing it straight to the wrapped
 * ImageView's setImageBitmap.
 */
package unnamed;

import com.bumptech.glide.request.target.ImageViewTarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends ImageViewTarget<Bitmap> {
  public BitmapImageTarget(ImageView view) {
    super(view);
  }

  @Override
  public void setResource(Bitmap resource) {
    view.setImageBitmap(resource);
  }
}

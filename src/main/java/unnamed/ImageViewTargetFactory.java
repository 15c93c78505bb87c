package unnamed;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A factory class that produces specific implementations of {@link ViewTarget} for a
 * particular class representing the type of resource we're trying to load.
 *
 * <p> Throws an {@link IllegalArgumentException} for unrecognized classes.
 */
public class ImageViewTargetFactory {
  @SuppressWarnings("unchecked")
  public <Z> ViewTarget<ImageView, Z> buildTarget(ImageView view,
      Class<Z> clazz) {
    // Bitmap must match exactly, while any Drawable subclass is accepted. For example,
    // BitmapDrawable gets a drawable target.
    if (Bitmap.class.equals(clazz)) {
      return (ViewTarget<ImageView, Z>) new BitmapImageTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
    } else {
      // Every other type fails here, Bitmap subclasses included.
      throw new IllegalArgumentException(
          "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}

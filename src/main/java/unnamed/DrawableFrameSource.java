/*
 * Supplies tile frames from one drawable. getFirstFrame rasterizes a downscaled copy once and
 * caches it. drawFrame paints the drawable at its intrinsic size into a display-size square,
 * shifted by the requested offset. The frame number is ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A tile source that renders its frames from a single {@link Drawable}.
 */
public class DrawableFrameSource implements TileDrawer.TileSource {
  public Drawable drawable;
  public int displaySize;
  public int maxSize;
  public BitmapResource cachedFrame;

  public DrawableFrameSource(Context context, Drawable drawable, int maxSize) {
    this.displaySize = TileDrawer.getDisplaySize(context);
    this.drawable = drawable;
    // The size is capped at 1024; a value of 0 makes getFirstFrame return null.
    maxSize = Math.min(maxSize, 1024);
    this.maxSize = maxSize;
  }

  @Override public int getWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override public int getHeight() {
    return drawable.getIntrinsicHeight();
  }

  @Override public int getDisplaySize() {
    return displaySize;
  }

  @Override public int getLoopCount() {
    return 0;
  }

  @Override public Frame getFirstFrame() {
    if (maxSize == 0) {
      return null;
    }

    if (cachedFrame == null) {
      float width = getWidth();
      float height = getHeight();

      // Halve the size until both sides fit within maxSize pixels
      while (width > maxSize || height > maxSize) {
        width /= 2;
        height /= 2;
      }

      int bitmapWidth = (int) width;
      int bitmapHeight = (int) height;

      Bitmap bitmap = Bitmap.createBitmap(
          bitmapWidth,
          bitmapHeight,
          Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(new Rect(0, 0, bitmapWidth, bitmapHeight));
      drawable.draw(canvas);
      // Detaches the bitmap from the canvas once rendering is done.
      canvas.setBitmap(null);

      cachedFrame = new BitmapResource(bitmap);
    }

    return cachedFrame;
  }

  @Override public Bitmap drawFrame(int num_frame, int offset_x, int offset_y, Bitmap bitmap_to_reuse) {
    int size = getDisplaySize();

    Bitmap bitmap = bitmap_to_reuse;

    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(
          size,
          size,
          Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(bitmap);
    Rect dest = new Rect(0, 0, getWidth(), getHeight());
    // An offset of (200, 100) moves the drawable to (-200, -100), so that region of it lands at
    // the bitmap's origin.
    dest.offset(-offset_x, -offset_y);
    drawable.setBounds(dest);
    drawable.draw(canvas);
    canvas.setBitmap(null);

    return bitmap;
  }
}

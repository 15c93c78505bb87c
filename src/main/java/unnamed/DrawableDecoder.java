/*
 * Decoder that claims every Drawable source and wraps it unchanged as a resource, ignoring the
 * requested width, height and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableDecoder implements Decoder<Drawable, Drawable> {
  @Override
  public boolean handles(Drawable source, DecodeOptions options) {
    return true;
  }

  @Override
  public ResourceHandle<Drawable> decode(Drawable source, int width, int height,
      DecodeOptions options) {
    return DrawableResources.wrap(source);
  }
}

/*
 * Decodes android.resource URIs to bitmaps in two steps: the drawable decoder loads the drawable
 * at the requested width and height, then DrawableToBitmap converts it using the shared bitmap
 * pool. A null drawable result gives null. handles accepts a URI only when its scheme is exactly
 * "android.resource".
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AndroidResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {

    public final DrawableDecoder drawableDecoder;
    public final BitmapPool bitmapPool;

    public AndroidResourceUriDecoder(DrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height, DecodeOptions options) {
        Resource<Drawable> drawableResource = drawableDecoder.decode(source, width, height, options);
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return DrawableToBitmap.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(Uri source, DecodeOptions options) {
        return "android.resource".equals(source.getScheme());
    }
}

/*
 * Serves an image through a BitmapRegionDecoder so only a requested rectangle is decoded at a
 * time; the dimension and region methods forward straight to the decoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapRegionTileSource implements TileSource  {

    private static final String TAG = "BitmapRegionTileSource";

    public BitmapRegionDecoder decoder;

    public BitmapRegionTileSource(BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

    /**
     * Returns null rather than throwing when the stream cannot be turned into a decoder, whether
     * newInstance fails with an IOException (logged as a warning) or yields null; callers must
     * check.
     */
    public static BitmapRegionTileSource create(InputStream is, boolean isShareable) {
        try {
            BitmapRegionDecoder bitmapRegionDecoder =
                    BitmapRegionDecoder.newInstance(is, isShareable);
            return bitmapRegionDecoder != null ?
                    new BitmapRegionTileSource(bitmapRegionDecoder) : null;
        } catch (IOException e) {
            Log.w(TAG, "getting decoder failed", e);
        }
        return null;
    }

    @Override
    public int getImageWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getImageHeight() {
        return decoder.getHeight();
    }

    @Override
    public Bitmap decodeRegion(Rect wantRegion, BitmapFactory.Options options) {
        return decoder.decodeRegion(wantRegion, options);
    }
}

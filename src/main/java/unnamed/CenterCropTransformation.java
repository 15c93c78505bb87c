/*
 * A Glide bitmap transformation that center-crops each bitmap to the requested output size through
 * TransformationUtils.centerCrop.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {

    public static final byte[] ID_BYTES = "\u14b1".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object other) {
        // All instances compare equal and share one constant hash code, so Glide treats them as
        // the same transformation when caching.
        return other instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only ID_BYTES feed the disk cache key, so the key is the same for every instance.
        messageDigest.update(CenterCropTransformation.ID_BYTES);
    }
}

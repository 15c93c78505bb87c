/*
 * Loads a bitmap from a subclass into a GL 2D texture and pads the unused texture area with cached
 * one-pixel stripe bitmaps. Drawing code calls update, which uploads the texture on first use;
 * later, whenever mDirty is false, it re-sends the pixels with texSubImage2D. Each upload ends
 * with releaseBitmap, which hands the bitmap back to the subclass through setBitmap. The size
 * comes from the first loaded bitmap plus the border on each side, and it stays until reset sets
 * it back to -1. Stripe bitmaps are shared statically by all tiles and are keyed by orientation,
 * config and length.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

public abstract class TextureTile extends GlUtil {
    /**
     * Static and unsynchronized; createStripe reads and writes it using one shared lookup key.
     */
    public static HashMap<BitmapKey, Bitmap> sBitmapCache = new HashMap<>();
    /**
     * createStripe overwrites this key before each lookup and stores a clone, so later lookups do
     * not change keys already held in the cache.
     */
    public static BitmapKey sCacheKey = new BitmapKey();
    public static int sLoadCount;
    public int mBorder;
    public Bitmap mBitmap;
    public boolean mDirty;
    public boolean mRecycled;
    public boolean mReady;
    public boolean mLimited;

    public static class BitmapKey implements Cloneable {
        public boolean vertical;
        public Bitmap.Config config;
        public int size;

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof BitmapKey)) return false;
            final BitmapKey key = (BitmapKey) object;
            return vertical == key.vertical
                    && config == key.config
                    && size == key.size;
        }

        @Override
        public int hashCode() {
            int result = config.hashCode() ^ size;
            // Negating for horizontal stripes gives the two orientations different hashes, except
            // when config hash xor size is 0.
            result = vertical ? result : -result;
            return result;
        }

        @Override
        public BitmapKey clone() {
            try {
                return (BitmapKey) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Bitmap createStripe(
            boolean vertical,
            Bitmap.Config config,
            int size
    ) {
        BitmapKey key = sCacheKey;
        key.vertical = vertical;
        key.config = config;
        key.size = size;
        Bitmap bitmap = sBitmapCache.get(key);
        if (bitmap == null) {
            // Vertical stripes are 1 pixel wide and size pixels tall; horizontal stripes are size
            // pixels wide and 1 pixel tall.
            bitmap = vertical
                    ? Bitmap.createBitmap(1, size, config)
                    : Bitmap.createBitmap(size, 1, config);
            sBitmapCache.put(key.clone(), bitmap);
        }
        return bitmap;
    }

    public TextureTile() {
        this(false);
    }

    public TextureTile(boolean hasBorder) {
        super(null, 0, 0);
        mDirty = true;
        mRecycled = false;
        mReady = true;
        mLimited = false;
        if (hasBorder) {
            // With a border the bitmap sits one pixel in from the texture's top-left corner, and
            // getOrCreateBitmap adds two pixels to each dimension.
            setHasBorder(true);
            mBorder = 1;
        }
    }

    @Override
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public abstract Bitmap loadBitmap();

    public abstract void setBitmap(Bitmap bitmap);

    @Override
    public boolean update(GLCanvas canvas) {
        loadIfNeeded(canvas);
        return isLoaded();
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    public boolean isLoaded() {
        return isUploaded() && mDirty;
    }

    public void loadIfNeeded(GLCanvas canvas) {
        if (!isUploaded()) {
            // When limited, at most 100 uploads are allowed.
            if (mLimited) {
                sLoadCount++;
                if (sLoadCount > 100) {
                    return;
                }
            }
            uploadBitmap(canvas);
        } else if (!mDirty) {
            // Re-sends the bitmap into the texture already allocated, at the border offset, then
            // sets mDirty so this runs only once until mDirty is cleared again.
            Bitmap bitmap = getOrCreateBitmap();
            int format = GLUtils.getInternalFormat(bitmap);
            int type = GLUtils.getType(bitmap);
            canvas.texSubImage2D(this, mBorder, mBorder, bitmap, format, type);
            releaseBitmap();
            mDirty = true;
        }
    }

    public final void uploadBitmap(GLCanvas canvas) {
        Bitmap bitmap = getOrCreateBitmap();
        // A missing bitmap sets the state to -1 and throws, so the caller sees the failure rather
        // than an empty texture.
        if (bitmap == null) {
            mState = -1;
            throw new RuntimeException("Texture load fail, no bitmap");
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int reqWidth = getTextureWidth();
            int reqHeight = getTextureHeight();

            // The texture must be at least as large as the bitmap. For example, a 30x20 bitmap in
            // a 32x32 texture with border 0 is smaller in both dimensions, so the else branch
            // runs.
            MathUtils.checkAssertion(width <= reqWidth && height <= reqHeight);
            mId = canvas.getIdAllocator().generateTexture();

            canvas.setTextureParameters(this);
            if (width == reqWidth && height == reqHeight) {
                canvas.initializeTexture(this, bitmap);
            } else {
                int format = GLUtils.getInternalFormat(bitmap);
                int type = GLUtils.getType(bitmap);
                Bitmap.Config config = bitmap.getConfig();
                // Allocates storage at the full texture size and then writes the bitmap at the
                // border offset; stripes fill the border and the padding to the right and below.
                canvas.initializeTextureSize(this, format, type);
                canvas.texSubImage2D(
                        this,
                        mBorder,
                        mBorder,
                        bitmap,
                        format,
                        type
                );

                // A vertical stripe and then a horizontal stripe at the origin cover the border's
                // left column and top row.
                if (mBorder > 0) {
                    bitmap = createStripe(true, config, reqHeight);
                    canvas.texSubImage2D(this, 0, 0, bitmap, format, type);

                    bitmap = createStripe(false, config, reqWidth);
                    canvas.texSubImage2D(this, 0, 0, bitmap, format, type);
                }

                // Fills the column just right of the image; for example, border 1 and width 30 in
                // a 32-wide texture writes at x = 31. The row just below the image is padded the
                // same way.
                if (mBorder + width < reqWidth) {
                    bitmap = createStripe(true, config, reqHeight);
                    canvas.texSubImage2D(this, mBorder + width, 0, bitmap, format, type);
                }
                if (mBorder + height < reqHeight) {
                    bitmap = createStripe(false, config, reqWidth);
                    canvas.texSubImage2D(this, 0, mBorder + height, bitmap, format, type);
                }
            }
        } finally {
            // Runs even when an upload step throws, so the loaded bitmap is always handed back
            // through setBitmap.
            releaseBitmap();
        }
        attachCanvas(canvas);
        mState = 1;
        mDirty = true;
    }

    private Bitmap getOrCreateBitmap() {
        if (mBitmap == null) {
            mBitmap = loadBitmap();
            if (mBitmap == null) {
                return null;
            }
            // Each side gets mBorder pixels; for example, a 30x20 bitmap with border 1 gives
            // 32x22. The size is set only when none has been set yet.
            int width = mBitmap.getWidth() + (mBorder * 2);
            int height = mBitmap.getHeight() + (mBorder * 2);
            if (mWidth == -1) {
                setSize(width, height);
            }
        }
        return mBitmap;
    }

    public final void releaseBitmap() {
        // Requires a held bitmap, which is why onDetach and reset check for null before calling.
        MathUtils.checkAssertion(mBitmap != null);
        setBitmap(mBitmap);
        mBitmap = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBitmap != null) {
            releaseBitmap();
        }
    }

    public void reset() {
        if (mBitmap != null) {
            releaseBitmap();
        }
        mDirty = false;
        mWidth = -1;
        mHeight = -1;
    }

    @Override
    public int getTextureId() {
        // Both getters load the bitmap when no size is set so that mWidth and mHeight are filled
        // in. The loaded bitmap stays held until the next upload releases it.
        if (mWidth == -1) {
            getOrCreateBitmap();
        }
        return mWidth;
    }

    @Override
    public int getTextureIdValue() {
        if (mWidth == -1) {
            getOrCreateBitmap();
        }
        return mHeight;
    }
}

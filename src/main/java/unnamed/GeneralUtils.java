/*
 * Static helpers for bitmap memory sizes, hex encoding, hash combining, main-thread checks and
 * posting, and null-aware equality. The main-thread Handler is created lazily once and shared by
 * postToMainThread and removeMainThreadCallback, so callbacks are posted to and removed from the
 * same queue. The hex helpers share one static 64-char buffer and lock on it.
 */
package unnamed;

import com.bumptech.glide.load.model.Model;
import com.bumptech.glide.request.BaseRequestOptions;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class GeneralUtils {
    public static volatile Handler mainHandler;
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    public static final char[] hexChars = new char[64];

    /**
     * Example: 100 by 100 at ARGB_8888 is 100*100*4 = 40000 bytes; a null config also counts as 4
     * bytes per pixel.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        return width * height * getBytesPerPixel(config);
    }

    @TargetApi(19)
    public static int getBitmapAllocationSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap
                    + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] "
                    + bitmap.getConfig());
        }
        // If getAllocationByteCount throws NullPointerException, the size is taken as height times
        // bytes per row instead.
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case ARGB_4444:
            case RGB_565:
                return 2;
            case RGBA_F16:
                return 8;
            case ARGB_8888:
            default:
                return 4;
        }
    }

    /**
     * Callers share hexChars, so the lock stops one conversion from overwriting another's buffer
     * before its String is built.
     */
    public static String bytesToHexString(byte[] bytes) {
        synchronized (hexChars) {
            return bytesToHex(bytes, hexChars);
        }
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first: -91 masks to 165 and writes 'a'
     * then '5'. The String always spans the whole buffer, so bytes must hold at most half its
     * length; a 32-byte input fills the shared 64-char buffer exactly.
     */
    public static String bytesToHex(byte[] bytes, char[] hexChars) {
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHAR_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHAR_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Seed-style chaining: hashFloat(0f) gives 17*31 + 0 = 527, and a null object contributes 0.
     */
    public static int combineHashCodes(int hash1, int hash2) {
        return hash2 * 31 + hash1;
    }
    public static int hashObjectWithSeed(Object obj, int seed) {
        return combineHashCodes(obj == null ? 0 : obj.hashCode(), seed);
    }

    public static int hashBoolean(boolean value, int seed) {
        return combineHashCodes(value ? 1 : 0, seed);
    }

    public static int hashFloat(float value) {
        return hashFloatWithSeed(value, 17);
    }

    public static int hashFloatWithSeed(float value, int seed) {
        return combineHashCodes(Float.floatToIntBits(value), seed);
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    /**
     * A thread without a Looper gets null from myLooper, so it is never the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    public static <E> List<E> filterNonNull(Collection<E> collection) {
        List<E> list = new ArrayList<>(collection.size());
        for (E item : collection) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }

    public static void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Accepts positive values and Integer.MIN_VALUE only: (100, MIN_VALUE) passes, (0, 10) fails.
     */
    public static boolean isValidPair(int v1, int v2) {
        return isPositiveOrMinValue(v1) && isPositiveOrMinValue(v2);
    }

    public static boolean isPositiveOrMinValue(int v) {
        return v > 0 || v == Integer.MIN_VALUE;
    }

    public static void removeMainThreadCallback(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Double-checked locking; the volatile field makes the Handler built inside the lock visible
     * to threads that skip the lock.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (GeneralUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Only a's type is checked, so a Model on the left uses its isEquivalentTo, while a Model on
     * the right falls back to equals.
     */
    public static boolean areEquivalentObjects(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else if (a instanceof Model) {
            return ((Model) a).isEquivalentTo(b);
        } else {
            return a.equals(b);
        }
    }

    public static boolean areEquivalent(BaseRequestOptions<?> a, BaseRequestOptions<?> b) {
        if (a == null) {
            return b == null;
        } else {
            return a.isEquivalentTo(b);
        }
    }
}

/*
 * Glide decoder that turns an InputStream into a Bitmap resource by delegating to a Downsampler.
 * The source is wrapped in a pooled buffered stream unless it already is one. That is wrapped in
 * turn by an exception-capturing stream and a mark-enforcing stream. The callbacks let the
 * downsampler fix the mark limit once the bounds are read. After decoding they rethrow any
 * IOException the capturing stream recorded.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ArrayPool byteArrayPool;

  public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
    this.downsampler = downsampler;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean handles(InputStream source, Options options) {
    return downsampler.handles(source);
  }

  @Override
  public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
    RecyclableBufferedInputStream bufferedStream;
    boolean ownsBufferedStream;
    // A stream that is already buffered belongs to the caller, so it is used as is and never
    // released here.
    if (source instanceof RecyclableBufferedInputStream) {
      bufferedStream = (RecyclableBufferedInputStream)source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new RecyclableBufferedInputStream(source, this.byteArrayPool);
      ownsBufferedStream = true;
    }

    // Taken from a pool. It records any IOException raised while reading so that onDecodeComplete
    // can rethrow it.
    ExceptionPassthroughInputStream exceptionCatcher = ExceptionPassthroughInputStream.obtain(bufferedStream);
    MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionCatcher);
    StreamBitmapDecoder.DecodeCallbacks decodeCallbacks = new StreamBitmapDecoder.DecodeCallbacks(bufferedStream, exceptionCatcher);

    Resource<Bitmap> result;
    try {
      result = this.downsampler.decode(invalidatingStream, width, height, options, decodeCallbacks);
    } finally {
      // Runs even when decoding throws, so the pooled wrapper, and the buffered stream when this
      // method created it, are always released.
      exceptionCatcher.release();
      if (ownsBufferedStream) {
        bufferedStream.release();
      }

    }

    return result;
  }

  public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream stream;
    public final ExceptionPassthroughInputStream exceptionCatcher;

    public DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionPassthroughInputStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onObtainBounds() {
      // Called after the bounds are read, so that the buffered data needed to reset to the mark is
      // kept.
      this.stream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) {
      IOException exception = this.exceptionCatcher.getException();
      if (exception != null) {
        // A bitmap decoded before the error is returned to the pool first, so a failed decode does
        // not leak it.
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }

        // The callback does not declare IOException, so it is thrown unchecked
        throw sneakyThrow(exception);
      }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
    }
  }
}

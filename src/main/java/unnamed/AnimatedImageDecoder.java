/*
 * Recognises animated WebP, and from Android 12 also animated AVIF, by reading the header, then
 * decodes it with the platform ImageDecoder into an AnimatedImageDrawable. StreamDecoder and
 * ByteBufferDecoder each wrap one AnimatedImageDecoder. They turn InputStream or ByteBuffer input
 * into an ImageDecoder.Source and call its shared decode and handles logic. handles classifies the
 * input through ImageHeaderParserUtils and the parsers list. decode returns an
 * AnimatedDrawableResource, which estimates the drawable's memory and stops its animation on
 * recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes animated WebP and AVIF resources with
 * {@link android.graphics.drawable.AnimatedImageDrawable}.
*/
public final class AnimatedImageDecoder {
    /**
     * Header parsers given to ImageHeaderParserUtils to classify the input. byteArrayPool is used
     * only on the stream path, as scratch space for that check.
     */
    public final List<ImageHeaderParser> parsers;
    public final ByteArrayPool byteArrayPool;

    public AnimatedImageDecoder(List<ImageHeaderParser> parsers, ByteArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteArrayPool = byteArrayPool;
    }

    public static ResourceDecoder<InputStream, Drawable> createStreamDecoder(
            List<ImageHeaderParser> parsers, ByteArrayPool byteArrayPool) {
        return new StreamDecoder(new AnimatedImageDecoder(parsers, byteArrayPool));
    }

    public static ResourceDecoder<ByteBuffer, Drawable> createByteBufferDecoder(
            List<ImageHeaderParser> parsers, ByteArrayPool byteArrayPool) {
        return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, byteArrayPool));
    }

    /**
     * Animated WebP is accepted at any API level, but animated AVIF only from
     * Build.VERSION_CODES.S. For example, an ANIMATED_AVIF header on API 30 returns false.
     */
    public final boolean isAnimatedImage(ImageHeaderParser.ImageType imageType) {
        return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    public Resource<Drawable> decode(
            ImageDecoder.Source source, int width, int height, DecodeOptions options)
            throws IOException {
        // HeaderDecodedListener receives the requested width, height and options for the
        // platform's header callback.
        Drawable result = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        // If the platform yields any other Drawable, as it does for input that decodes as a still
        // image, this throws IOException instead of returning a non-animated resource.
        if (!(result instanceof AnimatedImageDrawable)) {
            throw new IOException(
                    "Received unexpected drawable type for animated image, failing: " + result);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) result);
    }

    public boolean handlesStream(InputStream stream) throws IOException {
        return isAnimatedImage(
                ImageHeaderParserUtils.getType(parsers, stream, byteArrayPool));
    }

    public boolean handlesBuffer(ByteBuffer buffer) throws IOException {
        return isAnimatedImage(
                ImageHeaderParserUtils.getType(parsers, buffer));
    }

    public static final class StreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(
                InputStream source, int width, int height,
                DecodeOptions options) throws IOException {
            // ImageDecoder.createSource has no InputStream overload, so the stream is converted
            // with StreamWrapper.wrap first.
            ImageDecoder.Source decoderSource = ImageDecoder.createSource(StreamWrapper.wrap(source));
            return decoder.decode(decoderSource, width, height, options);
        }

        @Override
        public boolean handles(InputStream source, DecodeOptions options)
                throws IOException {
            return decoder.handlesStream(source);
        }
    }

    public static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(
                ByteBuffer source,
                int width,
                int height,
                DecodeOptions options)
                throws IOException {
          // The buffer goes straight to ImageDecoder, which decodes the bytes from the buffer's
          // position to its limit.
          ImageDecoder.Source decoderSource = ImageDecoder.createSource(source);
          return decoder.decode(decoderSource, width, height, options);
        }

        @Override
        public boolean handles(ByteBuffer source, DecodeOptions options)
                throws IOException {
            return decoder.handlesBuffer(source);
        }
    }

    public static final class AnimatedDrawableResource implements Resource<Drawable> {
        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        // Byte size of an ARGB_8888 bitmap at the intrinsic size, times two.
        @Override
        public int getSize() {
          // Example, if BitmapUtil reports 4 bytes for ARGB_8888: a 100 x 50 animation reports 100
          // * 50 * 4 * 2 = 40,000 bytes.
          return drawable.getIntrinsicWidth()
              * drawable.getIntrinsicHeight()
              * BitmapUtil.getBytesPerPixel(Bitmap.Config.ARGB_8888)
              * 2;
        }

        @Override
        public void recycle() {
            // Stopping the animation and dropping its callbacks leaves the released drawable
            // inert.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }

        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }
    }
}

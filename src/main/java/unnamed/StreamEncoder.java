/*
 * Copies an InputStream into a file through a buffer borrowed from Glide's array pool. It returns
 * true only when the whole stream was written and the file stream closed without an IOException.
 * Failures are logged at debug level, when that level is enabled, and return false. The input
 * stream is left open.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder<InputStream> {
    public final ArrayPool byteArrayPool;

    public StreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(InputStream inputStream, File file, Options options) {
        // Borrows a 64 KiB buffer. The finally block returns it to the pool on both success and
        // failure.
        byte[] buffer = byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            os.close();
            // Clearing os after a successful close keeps the finally block from closing it a
            // second time. An IOException from that first close still counts as failure.
            os = null;
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            success = false;
        } finally {
            // Only reached with os set after a write or read error. Errors from this close are
            // ignored so the earlier failure decides the result.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {

                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }
}

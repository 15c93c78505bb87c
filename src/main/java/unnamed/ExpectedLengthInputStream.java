/*
 * Wraps a stream so that reaching end of stream before expectedLength bytes raises an IOException
 * instead of returning a short read. Each read path passes its count to recordRead, which adds it
 * to bytesRead.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
   public final long expectedLength;
   public int bytesRead;

   public ExpectedLengthInputStream(InputStream in, long expectedLength) {
      super(in);
      this.expectedLength = expectedLength;
   }

   public static InputStream wrap(InputStream in, long expectedLength) {
      return new ExpectedLengthInputStream(in, expectedLength);
   }

   @Override
   public synchronized int available() throws IOException {
      // Reports at least the number of bytes still expected.
      return (int) Math.max(expectedLength - bytesRead, in.available());
   }

   public final int recordRead(int currentRead) throws IOException {
      if (currentRead >= 0) {
         bytesRead += currentRead;
      } else {
         // Example: expected 100 and 60 read when -1 arrives gives diff 40, so it throws; at
         // exactly 100 the -1 passes through.
         long diff = expectedLength - bytesRead;
         if (diff > 0) {
            throw new IOException("Failed to read all expected data"
                  + ", expected: " + expectedLength
                  + ", but read: " + bytesRead);
         }
      }

      return currentRead;
   }

   @Override
   public synchronized int read() throws IOException {
      int value = super.read();
      // Turns the byte value into a count: one byte read, or -1 at end of stream.
      recordRead(value >= 0 ? 1 : -1);
      return value;
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      return read(buffer, /*offset=*/0, buffer.length);
   }

   @Override
   public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
      final int currentRead = super.read(buffer, offset, length);
      return recordRead(currentRead);
   }
}

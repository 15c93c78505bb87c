/*
 * Static helpers for aspect-ratio crop rectangles, powers of two, base-2 logarithms, clamping,
 * assertions and closing resources with logged failures.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Various math utilities.
 */
public class MathUtils {
  /**
   * Fits the second size's aspect ratio inside the first and trims the longer axis equally on both
   * sides; for example, 200x100 with ratio 1x1 gives a margin of (200-100)/2=50, so the crop runs
   * from left 50 to right 150.
   */
  public static RectF computeCropRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
    RectF rectF = new RectF();
    float f1 = paramInt1;
    float f2 = paramInt2;
    float f3 = paramInt3;
    float f4 = paramInt4;
    if (f1 / f2 > f3 / f4) {
      rectF.top = 0.0F;
      rectF.bottom = f2;
      f1 = (f1 - f3 / f4 * f2) / 2.0F;
      rectF.left = f1;
      rectF.right = paramInt1 - f1;
      // The flag keeps the crop width but moves it to the left edge, so the example becomes 0 to
      // 100; the vertical branch ignores the flag.
      if (paramBoolean) {
        rectF.right -= f1;
        rectF.left = 0.0F;
      } 
    } else {
      rectF.left = 0.0F;
      rectF.right = f1;
      float f = (f2 - f4 / f3 * f1) / 2.0F;
      rectF.top = f;
      rectF.bottom = paramInt2 - f;
    } 
    return rectF;
  }
  
  public static int ceilLog2(float paramFloat) {
    int i;
    // Finds the smallest i with 2^i >= value, so 5 gives 3, 4 gives 2 and anything up to 1 gives
    // 0; the loop stops at 31.
    for (i = 0; i < 31 && !((1 << i) >= paramFloat); i++);
    return i;
  }
  
  public static void checkAssertion(boolean paramBoolean) {
    if (paramBoolean)
      return; 
    throw new AssertionError();
  }
  
  /**
   * The arguments are value, lower and upper, and the upper bound is checked first.
   */
  public static int clamp(int paramInt1, int paramInt2, int paramInt3) {
    if (paramInt1 > paramInt3)
      return paramInt3; 
    if (paramInt1 < paramInt2)
      return paramInt2; 
    return paramInt1;
  }
  
  public static int floorLog2(float paramFloat) {
    int i;
    // Stops at the first i with 2^i above the value and steps back one, so 5 gives 2, 1 gives 0
    // and values below 1 give -1.
    for (i = 0; i < 31 && !((1 << i) > paramFloat); i++);
    return i - 1;
  }
  
  public static int largestPowerOfTwoAtMost(int paramInt) {
    if (paramInt > 0)
      return Integer.highestOneBit(paramInt); 
    throw new IllegalArgumentException();
  }
  
  public static int nextPowerOfTwo(int paramInt) {
    if (paramInt > 0 && paramInt <= 1073741824) {
      // Copies the highest set bit of n-1 into every lower bit and then adds one: 5 becomes 4
      // (100), then 7 (111), then 8, while 8 stays 8.
      int i = paramInt - 1 | paramInt - 1 >> 16;
      paramInt = i | i >> 8;
      int j = paramInt | paramInt >> 4;
      i = j | j >> 2;
      return (i | i >> 1) + 1;
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("n is invalid: ");
    stringBuilder.append(paramInt);
    throw new IllegalArgumentException(stringBuilder.toString());
  }
  
  public static void closeQuietly(final Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      Log.w("Utils", "close fail ", e);
    }
  }
}

package unnamed;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;

/**
 * Utilities for converting between lab and color
 */
public final class LabColorConverter {
  /**
   * Row 1 is the luminance (Y) row, which colorToLuminance also uses on its own.
   */
  public static final float[][] rgbToXyz = {
      {0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
      {0.01932141F, 0.11916382F, 0.9503448F}};

  /**
   * White point scaled so Y equals 100, matching the 0..100 range from channelToLinear.
   */
  public static final float[] whitePoint = {95.047F, 100, 108.883F};
  public static final float[][] xyzToLms = {
      {0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F},
      {-0.002079F, 0.048952F, 0.953127F}};

  public static final float[][] lmsToXyz = {
      {1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F},
      {-0.0158415F, -0.03412294F, 1.0499644F}};

  /**
   * Converts a color to an XYZ value
   *
   * @param color color to convert
   * @param xyz   the resulting XYZ
   */
  public static void colorToXyz(int color, float[] xyz) {
    float r = channelToLinear(Color.red(color));
    float g = channelToLinear(Color.green(color));
    float b = channelToLinear(Color.blue(color));

    xyz[0] = rgbToXyz[0][0] * r + rgbToXyz[0][1] * g + rgbToXyz[0][2] * b;
    xyz[1] = rgbToXyz[1][0] * r + rgbToXyz[1][1] * g + rgbToXyz[1][2] * b;
    xyz[2] = rgbToXyz[2][0] * r + rgbToXyz[2][1] * g + rgbToXyz[2][2] * b;
  }

  /**
   * Applies the sRGB transfer curve and scales the result to 0..100. For example, 255 gives 100,
   * and 10 gives 10/255 = 0.0392, then /12.92 * 100 = 0.30.
   */
  public static float channelToLinear(int c) {
    float v = c / 255F;

    if (v <= 0.04045f) {
      v /= 12.92F;
    } else {
      v = (float) (Math.pow((v + 0.055F) / 1.055F, 2.4F));
    }

    return v * 100f;
  }

  /**
   * Converts a color to a perceptual lightness
   *
   * @param color color to convert
   * @return perceptual lightness
   */
  public static float colorToLightness(int color) {
    return luminanceToLightness(colorToLuminance(color));
  }

  /**
   * Converts a lightness (the lab L channel) to a luminance (the XYZ Y channel)
   *
   * @param lightness lightness (the lab L channel)
   */
  public static float lightnessToLuminance(float lightness) {
    // The break at 8 matches luminanceToLightness, since 0.008856452 * 903.2963 is about 8.0. The
    // two branches meet there.
    if (lightness <= 8) {
      lightness /= 903.2963F;
    } else {
      lightness = (float) Math.pow((lightness + 16.0) / 116.0, 3.0);
    }

    return 100 * lightness;
  }

  /**
   * @param luminance luminance to convert
   * @return lightness
   */
  public static float luminanceToLightness(float luminance) {
    // Luminance is on a 0..100 scale. For example, 18.42 gives 0.1842, its cube root is 0.569, and
    // 116 * 0.569 - 16 is about 50.
    float pow = luminance / 100;
    if (pow <= 0.008856452F) {
      pow *= 903.2963F;
    } else {
      pow = (float) Math.cbrt(pow);
      pow = 116 * pow - 16;
    }
    return pow;
  }

  /**
   * Converts a color to a relative luminance (Y)
   *
   * @param color color
   * @return relative luminance
   */
  public static float colorToLuminance(int color) {
    // Linearize the channels
    float l = channelToLinear(Color.red(color));
    float a = channelToLinear(Color.green(color));
    float b = channelToLinear(Color.blue(color));

    return rgbToXyz[1][0] * l + rgbToXyz[1][1] * a + rgbToXyz[1][2] * b;
  }

  /**
   * f is not clamped, so values outside 0..1 extrapolate.
   */
  public static float lerp(float start, float stop, float f) {
    return start + (stop - start) * f;
  }

  /**
   * Creates a color from a lightness.
   *
   * @param lightness color lightness
   * @return color
   */
  public static int lightnessToColor(float lightness) {
    // Special case for 0-1
    if (lightness < 1) {
      return Color.BLACK;
    }
    // Special case for 99-100
    if (lightness > 99) {
      return Color.WHITE;
    }

    float lightness1 = (lightness + 16) / 116f;

    float y;
    if (lightness > 8) {
      y = (lightness1 * lightness1 * lightness1);
    } else {
      y = lightness / 903.2963F;
    }

    float a, c;
    // a and c take the same value as Y's ratio, so X and Z differ from Y only by the white point.
    // The result is always a neutral gray.
    if (lightness1 * lightness1 * lightness1 > 0.008856452F) {
      a = c = lightness1 * lightness1 * lightness1;
    } else {
      a = (lightness1 * 116 - 16) / 903.2963F;
      c = (lightness1 * 116 - 16) / 903.2963F;
    }

    float x = a * whitePoint[0];
    float z = c * whitePoint[2];

    return ColorUtils.XYZToColor(x, y * whitePoint[1], z);
  }
}

// Stand-in for the launcher base's ColorExtractor (another program): the dominant colour of an icon.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ColorExtractor {
    // Sampled pixels are grouped by hue (36 groups), weighted by saturation and value; a pixel of the heaviest group wins.
    public static int findDominantColorByHue(Bitmap bitmap) {
        float[] hsv = new float[3], weights = new float[36];
        int[] colors = new int[36];
        int best = 0, step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20);
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) < 128) continue;
                Color.colorToHSV(pixel, hsv);
                int group = (int) (hsv[0] / 10) % 36;
                weights[group] += hsv[1] * hsv[2] + 0.001f;
                colors[group] = pixel;
                if (weights[group] > weights[best]) best = group;
            }
        }
        return colors[best];
    }
}

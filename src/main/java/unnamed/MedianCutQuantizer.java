package unnamed;

import android.graphics.Color;
import android.util.TimingLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces pixels to at most maxColors swatches by median cut over a histogram with 5 bits per
 * channel.
 */
public final class MedianCutQuantizer {
    public static final Comparator<MedianCutQuantizer.ColorBox> VOLUME_COMPARATOR
            = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            // Larger volume comes first, so the heap head is always the largest box. The
            // subtraction can't overflow, since a volume is at most 32 * 32 * 32.
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * Scratch buffer for HSL conversions.
     */
    public final float[] hsl = new float[3];

    public final Quantizer.ColorFilter[] filters;

    public final int[] histogram;
    public final int[] colors;

    public final TimingLogger logger = null;

    public final List<Quantizer.Swatch> quantizedColors;

    public MedianCutQuantizer(int[] pixels, int maxColors, Quantizer.ColorFilter[] filters) {
        // Every pixel is reduced to 5 bits per component, which gives 32^3 histogram bins.
        this.filters = filters;
        // 32768 = 2^15, one bin for each 15-bit value that packRgb565 can return.
        histogram = new int[32768];
        for (int i = 0; i < pixels.length; i++) {
            // The caller's pixel array is overwritten in place with 15-bit indices, and alpha is
            // dropped.
            int quantizedColor = packRgb565(pixels[i]);
            // Now update the pixel value to the quantized value
            pixels[i] = quantizedColor;
            // And update the histogram
            histogram[quantizedColor]++;
        }
        // Now let's remove the ignored colors, and count the distinct colors
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            boolean isColorUsed = histogram[color] > 0;
            // Filtered colors are zeroed so the second pass and every later box skip them.
            if (isColorUsed && isColorInNoColorRange(color)) {
                // If the color is filtered out, ignore it
                isColorUsed = false;
                histogram[color] = 0;
            }
            if (isColorUsed) {
                distinctColorCount++;
            }
        }
        // Now lets go through create an array consisting of only distinct colors
        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        // colors ends up in ascending index order, because bins are scanned in order.
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }
        // When maxColors is at least the distinct count, each color becomes its own swatch and
        // nothing is averaged.
        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            quantizedColors = new ArrayList<>();
            for (int color : colors) {
                quantizedColors.add(new Quantizer.Swatch(toColor(color), histogram[color]));
            }
        } else {
            // There are more colors than required, so we need to quantize.
            quantizedColors = quantizeMedianCutNoColorRejection(maxColors);
        }

    }

    public List<Quantizer.Swatch> getQuantizedColors() {
        return quantizedColors;
    }

    public static int getIndexBlue(int rgb555) {
        return rgb555 & 0x1F;
    }

    public static int getIndexGreen(int rgb555) {
        return (rgb555 >> 5) & 0x1F;
    }

    public static int getIndexRed(int rgb555) {
        return (rgb555 >> 10) & 0x1F;
    }

    /**
     * Shifts a component between bit widths and masks it to toBits. E.g. 8 to 5 bits: 200 >> 3 =
     * 25. 5 to 8 bits: 25 << 3 = 200. The low bits stay zero, so 31 maps to 248, not 255.
     */
    public static int scaleComponent(int inValue, int fromBits, int toBits) {
        return (toBits > fromBits
                ? inValue << (toBits - fromBits)
                : inValue >> (fromBits - toBits)
        ) & ((1 << toBits) - 1);
    }

    public static int packRgb(int indexR, int indexG, int indexB) {
        return Color.rgb(
                scaleComponent(indexR, 5, 8),
                scaleComponent(indexG, 5, 8),
                scaleComponent(indexB, 5, 8));
    }

    /**
     * @return the color quantized to 5 bits per component.
     */
    public static int packRgb565(int rgbColor) {
        final int r = scaleComponent(Color.red(rgbColor), 8, 5);
        final int g = scaleComponent(Color.green(rgbColor), 8, 5);
        final int b = scaleComponent(Color.blue(rgbColor), 8, 5);
        return (r << 10)
                | (g << 5) | b;
    }

    public static int toColor(int rgb555) {
        return packRgb(getIndexRed(rgb555), getIndexGreen(rgb555), getIndexBlue(rgb555));
    }

    public final boolean isColorInNoColorRange(int quantizedColor) {
        // Now lets get the RGB color back
        int rgbColor = toColor(quantizedColor);
        // Now let's get it into HSL so we can check its HSL value
        ColorUtils.colorToHSL(rgbColor, hsl);

        return isIgnored(rgbColor, hsl);
    }

    public final boolean isIgnored(int color, float[] hsl) {
        // A null or empty filter list allows every color; otherwise one rejecting filter is enough
        // to ignore a color.
        if (filters == null || filters.length <= 0) {
            return false;
        }
        final int n = filters.length;
        for (int i = 0; i < n; i++) {
            if (!filters[i].isAllowed(color, hsl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A modified Median Cut algorithm
     */
    public final List<Quantizer.Swatch> quantizeMedianCutNoColorRejection(int maxColors) {
        // Elements of the queue represent windows inside the colors array.
        final PriorityQueue<ColorBox> colorHeap = new PriorityQueue<ColorBox>(maxColors, VOLUME_COMPARATOR);
        // Starts from a single box spanning every distinct color.
        colorHeap.offer(new ColorBox(0, colors.length - 1));
        splitUntil(colorHeap, maxColors);

        return collectColors(colorHeap);
    }

    // Collects the average color of each box, skipping ignored colors.
    public final List<Quantizer.Swatch> collectColors(Collection<ColorBox> colorHeap) {
        // An averaged color can fail the filters even when all its inputs passed, so the result
        // may hold fewer than maxColors swatches.
        final List<Quantizer.Swatch> colors = 
                new ArrayList<>(colorHeap.size());

        for (final ColorBox vbox : colorHeap) {
            Quantizer.Swatch swatch = vbox.getAverageColor();
            if (!isIgnoredColor(swatch)) {
                colors.add(swatch);
            }
        }
        return colors;
    }

    public final boolean isIgnoredColor(Quantizer.Swatch swatch) {
        final int rgb = swatch.getColor();
        final float[] hsl = swatch.getHsl();
        return isIgnored(rgb, hsl);
    }

    public final void splitUntil(PriorityQueue<ColorBox> colorHeap, int maxSize) {
        // The head has the largest volume. A one-color box has volume 1, and any box with two
        // distinct colors has more, so when the head can't split, no box can.
        while (colorHeap.size() < maxSize) {
            ColorBox colorBox = colorHeap.poll();
            if (colorBox != null && colorBox.canSplit()) {
                // The polled box is shrunk by split and must be offered again, so the heap orders
                // it by its new volume.
                colorHeap.offer(colorBox.split());
                colorHeap.offer(colorBox);
            } else {
                break;
            }
        }
    }

    /**
     * Swaps components in place so that a plain int sort orders by the chosen axis first. Red (-3)
     * is already the top field. Each swap undoes itself, so a second call restores the values.
     */
    public static void sortRange(int[] a, int sortTarget, int fromIndex, int toIndex) {
        switch (sortTarget) {
            case -3:
                break;
            case -2:
                // swap the red and green components
                for (int i = fromIndex; i <= toIndex; i++) {
                    final int color = a[i];

                    a[i] =
                            (getIndexGreen(color) << 10)
                                    | (getIndexRed(color) << 5)
                                    | (getIndexBlue(color));
                }
                break;
            case -1:
                // swap the red and blue components
                for (int i = fromIndex; i <= toIndex; i++) {
                    final int color = a[i];

                    a[i] =
                            (getIndexBlue(color) << 10)
                                    | (getIndexGreen(color) << 5)
                                    | (getIndexRed(color));
                }
                break;
        }
    }

    /**
     * Represents a tightly fitting box around a color space.
     */
    public class ColorBox {
        /**
         * Covers the inclusive index range lower..upper of colors; the bounds and population come
         * from shrink.
         */
        public int minRed, maxRed;
        public int minGreen, maxGreen;
        public int minBlue, maxBlue;
        public int lower;
        public int upper;
        public int population;

        public ColorBox(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            shrink();
        }

        /**
         * Get 3 dimensional volume of the color space
         */
        public final int getVolume() {
            // +1 because the bounds are inclusive, so a single color has volume 1.
            return ((maxRed - minRed) + 1)
                    * ((maxGreen - minGreen) + 1)
                    * ((maxBlue - minBlue) + 1);
        }

        public final boolean canSplit() {
            return getWidth() > 1;
        }

        public final int getWidth() {
            return (upper - lower) + 1;
        }

        /**
         * Recomputes the boundaries of this box to tightly fit the colors within the box.
         */
        public final void shrink() {
            int[] colors = MedianCutQuantizer.this.colors;
            int[] hist = MedianCutQuantizer.this.histogram;

            int minRed, maxRed;
            int minGreen, maxGreen;
            int minBlue, maxBlue;
            // Sentinels that any color in range replaces. Split ranges are never empty, because
            // the split point is at most upper - 1.
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lower; i <= upper; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = getIndexRed(color);
                final int g = getIndexGreen(color);
                final int b = getIndexBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        // Split this color box at the median point along its longest axis.
        public final ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException("Can not split a box with only 1 color");
            }
            // splitPoint lies in [lower, upper - 1], so both halves keep at least one color.
            final int splitPoint = findSplitPoint();
            ColorBox newPart = new ColorBox(splitPoint + 1, upper);
            // This box keeps the lower half and is shrunk to fit; the caller reinserts it into the
            // heap.
            upper = splitPoint;
            shrink();
            return newPart;
        }

        public final int findSplitPoint() {
            int longestDimension = getLongestAxis();
            // find the median point and return
            int[] colors = MedianCutQuantizer.this.colors;
            int[] hist = MedianCutQuantizer.this.histogram;
            // We need to sort the colors in this box based on the current longest
            // component, since that's the axis that we're going to split along
            sortRange(colors, longestDimension, lower, upper);
            // Sorting the swapped values orders by the longest axis first, with ties broken by the
            // other components.
            Arrays.sort(colors, lower, upper + 1);
            // Restore the original component order
            sortRange(colors, longestDimension, lower, upper);
            // Sum up the populations along this axis until half of the box's
            // population is reached
            final int midPoint = this.population / 2;
            for (int i = lower, cumulativeSum = 0; i <= upper; i++) {
                cumulativeSum += hist[colors[i]];

                if (cumulativeSum >= midPoint) {
                    // Capped at upper - 1 so the new upper box is never empty.
                    return Math.min(upper - 1, i);
                }
            }
            return lower;
        }

        /**
         * @return the dimension which this box is largest in
         */
        public final int getLongestAxis() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;

            // On equal lengths, red wins, then green.
            if (redLength >= greenLength && redLength >= blueLength) {
                return -3;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return -2;
            } else {
                return -1;
            }
        }

        /**
         * @return the average color of this box.
         */
        public final Quantizer.Swatch getAverageColor() {
            int[] colors = MedianCutQuantizer.this.colors;
            int[] hist = MedianCutQuantizer.this.histogram;

            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = lower; i <= upper; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * getIndexRed(color);
                greenSum += colorPopulation * getIndexGreen(color);
                blueSum += colorPopulation * getIndexBlue(color);
            }
            // totalPopulation is positive here, because colors only holds bins with a nonzero
            // count. The means are 5-bit values, which packRgb widens to 8 bits.
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new Quantizer.Swatch(packRgb(redMean, greenMean, blueMean), totalPopulation);
        }
    }
}

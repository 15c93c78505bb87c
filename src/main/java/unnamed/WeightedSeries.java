package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A labelled list of data points with assigned weights.
 */
public abstract class WeightedSeries {

    public Scaler sc;
    public String label;
    public int mode = 0;
    public int count = 0;
    public String suffix = null;
    public ArrayList<WeightedSample> samples = new ArrayList<WeightedSample>();

    public static class Scaler {
        // The base class provides no scaling of its own.
        public double scale(float rawValue) {
            // throw null throws a NullPointerException; subclasses must override scale.
            throw null;
        }
    }

    /**
     * sc must be set before this is called.
     */
    public float scale(float rawValue) {
        return (float) sc.scale(rawValue);
    }

    /**
     * Encapsulates each data point and its weight.
     */
    public static class WeightedSample {
        public int value;
        public float weight;
    }

    @Override
    public String toString() {
        String out = label;
        // Prints at most two fraction digits, for example 1.256 as "1.26". A null label prints as
        // "null".
        NumberFormat df = new DecimalFormat("##.##");
        for (WeightedSample w : samples) {
            out = out + "[" + w.value + " , " + df.format(w.weight) + "] ";
        }
        return out;
    }
}

/*
 * Holds three float triples, alphas, betas and weights, each indexed 0 for low, 1 for mid and 2
 * for high, and read through one getter per slot. The constructor seeds alphas and betas with 0,
 * 0.5, 1 and weights with 0.24, 0.52, 0.24. Each of the six static presets then applies one beta
 * setter and one alpha setter, and these overwrite only some slots, so untouched slots keep the
 * seed values. For example DEFAULT_PRESET ends with betas 0.55, 0.74, 1.0 and alphas 0.35, 1.0,
 * 1.0.
 */
package unnamed;

public final class ColorWeights {

    public static final ColorWeights DEFAULT_PRESET;
    public static final ColorWeights HIGH_PRESET;
    public static final ColorWeights LOW_PRESET;
    public static final ColorWeights MID_PRESET;
    public static final ColorWeights SOFT_PRESET;
    public static final ColorWeights STRONG_PRESET;
    public boolean enabled;
    public final float alphas[];
    public final float betas[];
    public final float weights[];

    static {
        DEFAULT_PRESET = new ColorWeights();
        setBetaHead(DEFAULT_PRESET);
        setAlphaHead(DEFAULT_PRESET);

        HIGH_PRESET = new ColorWeights();
        setBetaFull(HIGH_PRESET);
        setAlphaHead(HIGH_PRESET);

        LOW_PRESET = new ColorWeights();
        setBetaTail(LOW_PRESET);
        setAlphaHead(LOW_PRESET);

        MID_PRESET = new ColorWeights();
        setBetaHead(MID_PRESET);
        setAlphaTail(MID_PRESET);

        SOFT_PRESET = new ColorWeights();
        setBetaFull(SOFT_PRESET);
        setAlphaTail(SOFT_PRESET);

        STRONG_PRESET = new ColorWeights();
        setBetaTail(STRONG_PRESET);
        setAlphaTail(STRONG_PRESET);
    }

    public ColorWeights() {
        alphas = new float[3];
        betas = new float[3];
        weights = new float[3];
        enabled = true;
        resetWeights(alphas);
        resetWeights(betas);
        resetWeightDefaults();
    }

    public float getAlphaMid() {
        return alphas[1];
    }

    public float getAlphaLow() {
        return alphas[0];
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Scales the positive weights so they sum to 1 and leaves zero and negative entries unchanged;
     * if no weight is positive the array stays as it is. For example 1, 2, -1 gives a total of 3
     * and becomes about 0.333, 0.667, -1.
     */
    public void normalizeWeights() {
        float total_weight = 0.0F;
        for (float weight : weights) {
            if (weight > 0.0F) {
                total_weight += weight;
            }
        }
        if (total_weight != 0.0F) {
            for (int j = 0; j < weights.length; j++) {
                float weight = weights[j];
                if (weight > 0.0F) {
                    weights[j] = weight / total_weight;
                }
            }
        }
    }

    public float getWeightHigh() {
        return weights[2];
    }

    public float getBetaHigh() {
        return betas[2];
    }

    public float getWeightLow() {
        return weights[0];
    }

    public float getWeightMid() {
        return weights[1];
    }

    /**
     * These defaults already sum to 1, so normalizing them changes nothing beyond float rounding.
     */
    public final void resetWeightDefaults() {
        weights[0] = 0.24F;
        weights[1] = 0.52F;
        weights[2] = 0.24F;
    }

    public float getAlphaHigh() {
        return alphas[2];
    }

    /**
     * Leaves alphas[2] unchanged, so a preset built on the constructor keeps 1.0 there.
     */
    public static void setAlphaHead(ColorWeights colors) {
        colors.alphas[0] = 0.35F;
        colors.alphas[1] = 1.0F;
    }

    /**
     * Leaves alphas[0] unchanged, so MID_PRESET, SOFT_PRESET and STRONG_PRESET keep the seeded 0
     * there.
     */
    public static void setAlphaTail(ColorWeights colors) {
        colors.alphas[1] = 0.3F;
        colors.alphas[2] = 0.4F;
    }

    public static void setBetaFull(ColorWeights colors) {
        colors.betas[0] = 0.3F;
        colors.betas[1] = 0.5F;
        colors.betas[2] = 0.7F;
    }

    /**
     * Leaves betas[2] unchanged, so DEFAULT_PRESET and MID_PRESET keep the seeded 1.0 there.
     */
    public static void setBetaHead(ColorWeights colors) {
        colors.betas[0] = 0.55F;
        colors.betas[1] = 0.74F;
    }

    /**
     * Leaves betas[0] unchanged, so LOW_PRESET and STRONG_PRESET keep the seeded 0 there.
     */
    public static void setBetaTail(ColorWeights colors) {
        colors.betas[1] = 0.26F;
        colors.betas[2] = 0.45F;
    }

    /**
     * Works on any array of at least three elements and writes 0, 0.5 and 1 into its first three
     * slots.
     */
    public static void resetWeights(float a[]) {
        a[0] = 0.0F;
        a[1] = 0.5F;
        a[2] = 1.0F;
    }

    public float getBetaMid() {
        return betas[1];
    }

    public float getBetaLow() {
        return betas[0];
    }

}

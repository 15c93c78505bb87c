/*
 * Three size levels, each carrying a scale multiplier of 0.5, 1 or 1.5.
 */
package unnamed;

public enum SizeFactor {
    LOW(.5f),
    NORMAL(1f),
    HIGH(1.5f);
    public final float scale;

    SizeFactor(float value) {
        scale = value;
    }
}

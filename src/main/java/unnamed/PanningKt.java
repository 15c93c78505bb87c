/*
 * Splits a pan value into two gains, only one of them non-zero.
 */
package unnamed;

public final class PanningKt {
    public static final void computePanGains(float pan, float[] outGains) {
        if (pan <= 0.5f) {
            // For example, pan 0.25 gives 0.5 and 0; pan 0.75 gives 0 and 0.5.
            outGains[0] = 1.0f - (2.0f * pan);
            outGains[1] = 0.0f;
        } else {
            outGains[0] = 0.0f;
            outGains[1] = (2.0f * pan) - 1.0f;
        }
    }
}

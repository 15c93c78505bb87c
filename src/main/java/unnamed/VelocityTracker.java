/*
 * Estimates scroll-axis velocity from a ring buffer of up to 20 MotionEvent samples of scroll
 * value and time. addMovement records each sample and clears the history when the newest sample is
 * more than 40 ms after the previous one. computeCurrentVelocity turns the history into a clamped
 * velocity, which getXVelocity returns only for AXIS_SCROLL. Each stored value is treated as the
 * change since the previous sample, not as a position, so the velocity for each pair is that value
 * divided by the time gap.
 */
package unnamed;

import android.view.MotionEvent;

public class VelocityTracker {

    private static final int HISTORY_SIZE = 20;

    private static final int MAX_AGE_MILLISECONDS = 40;

    private static final int MIN_AGE_MILLISECONDS = 100;

    public final float[] mPositions = new float[HISTORY_SIZE];
    public final long[] mTimes = new long[HISTORY_SIZE];
    public float mVelocity = 0.f;
    public int mCount = 0;
    public int mIndex = 0;

    public void addMovement(MotionEvent event) {
        long time = event.getEventTime();
        // Only the newest stored time is compared, so a pause of more than 40 ms starts the
        // history over.
        if (mCount != 0 && time - mTimes[mIndex] > MAX_AGE_MILLISECONDS) {
            clear();
        }

        // mIndex moves forward before the write, so it always points at the newest sample, and the
        // oldest sample is overwritten once 20 are held.
        mIndex = (mIndex + 1) % HISTORY_SIZE;
        if (mCount != HISTORY_SIZE) {
            mCount++;
        }

        mPositions[mIndex] = event.getAxisValue(MotionEvent.AXIS_SCROLL);
        mTimes[mIndex] = time;
    }

    public void computeCurrentVelocity(int units, float maxVelocity) {
        mVelocity = computeVelocity() * units;
        // Clamps to plus or minus |maxVelocity|, so the sign of maxVelocity does not matter; for
        // example, 2.5 per ms times 1000 units gives 2500, which is limited to 2000 for a max of
        // 2000.
        if (mVelocity < -Math.abs(maxVelocity)) {
            mVelocity = -Math.abs(maxVelocity);
        } else if (mVelocity > Math.abs(maxVelocity)) {
            mVelocity = Math.abs(maxVelocity);
        }
    }

    public float getXVelocity(int id) {
        switch (id) {
            case MotionEvent.AXIS_SCROLL:
                return mVelocity;
            default:
                return 0;
        }
    }

    public final float computeVelocity() {
        int n = mCount;
        if (n < 2) {
            return 0.f;
        }

        // Starts at the oldest held sample and skips any that are more than 100 ms older than the
        // newest. Because mCount is decremented as it goes, skipped samples stay dropped for later
        // calls.
        int i = (mIndex + HISTORY_SIZE - (n - 1)) % HISTORY_SIZE;
        long t0 = mTimes[mIndex];
        while (t0 - mTimes[i] > MIN_AGE_MILLISECONDS) {
            i = (i + 1) % HISTORY_SIZE;
            mCount -= 1;
        }

        n = mCount;
        if (n < 2) {
            return 0;
        }

        if (n == 2) {
            final int j = (i + 1) % HISTORY_SIZE;
            final long tStart = mTimes[i];
            final float x1 = mPositions[j];
            final long t1 = mTimes[j];
            if (tStart == t1) {
                return 0;
            }
            // With two samples, the velocity is the newer value over the time gap; for example, 12
            // over 8 ms gives 1.5.
            return x1 / (t1 - tStart);
        }

        float initialVelocity = 0;
        int samplesUsed = 0;

        for (int k = 0; k < mCount - 1; k++) {
            final int j = i + k;
            final long tMid = mTimes[j % HISTORY_SIZE];

            final int h = (j + 1) % HISTORY_SIZE;
            // The accumulator holds a squared quantity, so sqrtSigned converts it back to a
            // velocity before it is compared with the new one.
            float previousVelocity = sqrtSigned(initialVelocity);

            long thisTimestamp = mTimes[h];
            if (mTimes[h] != tMid) { /* Not a multiple sample at the same time. */
                samplesUsed += 1;
                final float velocity = mPositions[h] / ((float) (thisTimestamp - tMid));

                /* Scale the velocity change by the absolute velocity (square law). */
                initialVelocity = initialVelocity + (velocity - previousVelocity) * Math.abs(velocity);
                /* Halve the result after the first sample. */
                if (samplesUsed == 1) {
                    initialVelocity = initialVelocity * 0.5f;
                }
            }
        }

        return sqrtSigned(initialVelocity);
    }

    public final void clear() {
        mCount = 0;
        mVelocity = 0;
    }

    public static float sqrtSigned(float x) {
        // Keeps the sign and returns sqrt(2|x|); for example, -8 gives -4.
        return (x < 0 ? -1 : 1) * (float) Math.sqrt(Math.abs(x) * 2);
    }
}

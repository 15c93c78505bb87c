/*
 * Holds shared interpolator instances and small helpers for mapping and blending numbers.
 * mapRangeClamped turns an input into a 0..1 fraction of its input range and passes that fraction
 * to lerp, returning the output bounds directly for inputs at or beyond either end.
 */
package unnamed;

import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator overshootInterpolator = new OvershootInterpolator();
    public static final TimeInterpolator anticipateInterpolator = new AnticipateInterpolator();
    public static final TimeInterpolator anticipateOvershootInterpolator = new android.view.animation.AnticipateOvershootInterpolator();
    public static final TimeInterpolator decelerateInterpolator  = new DecelerateInterpolator();



    /**
     * Example: outMin 0, outMax 100, inMin 10, inMax 20 and input 15 give fraction 0.5, so the
     * result is 50; input 5 returns 0 without dividing. When inMin equals inMax, the two early
     * returns catch every input, so the division is never reached.
     */
    public static float mapRangeClamped(float outMin, float outMax, float inMin, float inMax, float scaledInputValue)
    {
        if (scaledInputValue <= inMin)
            return outMin;
        if (scaledInputValue >= inMax)
            return outMax;

        // if we're at this point, we are somewhere in the middle of the input range, so just do something easy
        float inputPercentage = (scaledInputValue - inMin) / (inMax - inMin);

        return lerp(outMin, outMax, inputPercentage);

    }

    public static int lerpInt(int a, int b, float alpha)
    {
        // Only the scaled offset is rounded. For example, a 10, b 13 and alpha 0.5 give 10 +
        // round(1.5) = 12; alpha outside 0..1 extrapolates past a or b.
        return a +  Math.round(alpha * (b-a));
    }

    public static float lerp(float a, float b, float alpha)
    {
        return a + alpha * (b-a);
    }
}

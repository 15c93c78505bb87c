/*
 * Moves a view through one animation at a given progress. applyProgress first remaps progress with
 * getInterpolatedProgress, which applies stagger and the easing curves of the in-between points.
 * It can then snap the progress into periodDivisions steps before applying key attributes, time
 * cycles, the spline position or a linear start-to-end layout, the pivot, visibility, key cycles
 * and custom attributes. The position and velocity arrays are shared buffers filled by curves[0]
 * and read by later steps in the same call.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ViewMotion {

    public boolean useStaticSpline;

    /**
     * curves[0] drives position; each later curve i feeds the custom attribute named
     * customKeyNames[i - 1].
     */
    public Spline[] curves; // array of splines
    public int[] breakIndices;
    /**
     * position and velocity are reused on every applyProgress call, and later steps read values
     * written by curves[0].
     */
    public double[] position;
    public double[] velocity;

    public MotionPoint startPoint;
    public MotionPoint endPoint;
    public ArrayList<MotionPoint> points; // points in between


    public int pivotViewId;
    /**
     * Cached after the first successful lookup among the parent's descendants.
     */
    public View pivotView;

    public String[] customKeyNames;
    public HashMap<String, CustomVariable> customAttributes;
    public HashMap<String, KeyAttribute> keyAttributes;
    public HashMap<String, KeyTimeCycle> timeCycles;
    public KeyCycle[] keyCycles;

    public float[] cycleValues;
    public float stagger;
    public float progressScale;
    /**
     * NaN leaves the phase inside each period unshifted.
     */
    public float waveOffset;
    public Interpolator interpolator;
    public int periodDivisions;
    public VisibilityState startState;
    public VisibilityState endState;
    public Spline rotationCurve;

    public ViewMotion() {
    }


    /**
     * Evaluates curves[0] into fixed four-element buffers, zeroes the caller's velocity, and lets
     * startPoint map the values into the output arrays.
     */
    public void computePosition(double time, float[] position, float[] velocity) {
        double[] data = new double[4];
        double[] vel = new double[4];
        curves[0].getPos((double) time, data);
        curves[0].getSlope(time, vel);
        Arrays.fill(velocity, 0);
        startPoint.computePosition(time, breakIndices, data, position, vel, velocity);
    }

    public final float getInterpolatedProgress(float x, float[] velocity) {
        // When velocity is requested its first slot is set to 1, and the stagger remapping below
        // is skipped.
        if (velocity != null) {
            velocity[0] = 1;
        } else if (progressScale != 1.0f) {
            if (x < stagger) {
                x = 0;
            }
            // With stagger 0.2 and progressScale 2, x = 0.5 becomes (0.3)·2 = 0.6; x equal to
            // stagger is left as is.
            if ((x > stagger) && (x < 1.0)) {
                x = Math.min((x - stagger) * progressScale, 1.0f);
            }
        }

        CurveFunction easing = startPoint.curve;

        // time of the first eased point at or after x
        float start_pos = Float.NaN;
        float start = 0;
        float end = 1;
        // The last eased point in iteration order with time below x sets the segment start and its
        // easing; the first eased point at or after x sets the segment end, which is 1 if no such
        // point exists.
        for (MotionPoint mp : points) {
            if (mp.curve != null) {
                if (mp.time < x) {
                    start = mp.time;
                    easing = mp.curve;
                } else {
                    if (Float.isNaN(start_pos))
                        start_pos = mp.time;
                }
            }
        }
        if (easing != null) {
            float v;
            if (Float.isNaN(start_pos)) {
                v = end;
            } else {
                v = start_pos;
            }
            float pos;
            float dur = (v - start);
            double pin = (x - start) / dur;
            // With start 0.2, end 0.6 and x 0.4, pin is 0.5; if the easing returns 0.8 the result
            // is 0.8·0.4 + 0.2 = 0.52.
            pos = ((float) easing.getValue(pin)) * dur + start;
            if (velocity != null) {
                velocity[0] = (float) easing.getDerivative(pin);
            }
            return pos;
        }
        return x;
    }

    /**
     * Applies the motion at the given progress to the view.
     * Returns whether a time cycle changed the view.
     */
    public boolean applyProgress(View viewWidget,float time,long oscillationPeriod,ProgressContext mProgressContext) {
        float p = getInterpolatedProgress(time,null);
        // With 4 divisions the period is 0.25, so p = 0.6 gives import_p 0.5 and raw_p 0.4.
        // Without an interpolator raw_p steps to 0 and p stays 0.5.
        if (periodDivisions != KeyConstants.UNSET) {
            float offset = waveOffset;
            float period = (1f / (float)periodDivisions);
            float import_p = (float) Math.floor(p / period) * period;// how far along the index curve
            float raw_p = (p % period) / period;// how far along in the period
            p = import_p;
            if(!Float.isNaN(offset)){
                raw_p += offset;
                raw_p %= 1;
            }
            if (interpolator != null) {
                raw_p = interpolator.getInterpolation(raw_p);
            } else {
                raw_p = ((raw_p > 0.5) ? 1 : 0);
            }
            p += raw_p * period;
        }
        if (keyAttributes != null) {
            for (KeyAttribute attrs : keyAttributes.values())
                attrs.apply(viewWidget, p);
        }
        boolean timeCycleTouch = false;
        KeyTimeCycle.KeyTimeCyclePosition cyclePosition = null;
        if (timeCycles != null) {
            // Only the last position cycle found is kept; it is applied after the spline has
            // filled velocity.
            for (KeyTimeCycle cycle : timeCycles.values()) {
                //Treat position cycle differently. We need to get position adjusted first.
                if (cycle instanceof KeyTimeCycle.KeyTimeCyclePosition
                ) {
                    cyclePosition = (KeyTimeCycle.KeyTimeCyclePosition) cycle;
                } else {
                    timeCycleTouch |= cycle.apply(viewWidget, p, oscillationPeriod,mProgressContext);
                }
            }
        }
        // Without curves, the else branch lays the view out by straight interpolation between
        // startPoint and endPoint.
        if (curves != null) {
            curves[0].getPos((double) p, position);
            curves[0].getSlope(p, velocity);
            if (!useStaticSpline) {
                startPoint.interpolate(p, viewWidget, breakIndices, position, velocity, null);
            }
            if(pivotViewId != KeyConstants.UNSET) {
                if (pivotView == null) {
                    pivotView = ((View) viewWidget.getParent()).findViewById(pivotViewId);
                }
                if (pivotView != null) {
                    // A pivot centre at (150, 100) with this view's left at 100 and top at 50
                    // gives pivot (50, 50); nothing is set until the view has positive width and
                    // height.
                    float cy = (pivotView.getTop() + pivotView.getBottom()) / 2.0f;
                    float cx = (pivotView.getLeft() + pivotView.getRight()) / 2.0f;
                    if (viewWidget.getRight() - viewWidget.getLeft() > 0
                            && viewWidget.getBottom() - viewWidget.getTop() > 0) {
                        float pivotX = (cx - viewWidget.getLeft());
                        float pivotY = (cy - viewWidget.getTop());
                        viewWidget.setPivotX(pivotX);
                        viewWidget.setPivotY(pivotY);
                    }
                }

            }

            if (keyAttributes != null) {
                for (KeyAttributeBase attrs : keyAttributes.values()) {
                    if (attrs instanceof KeyAttribute.KeyAttributePosition) {
                        if (velocity.length > 1) { // so we don't crash when there is not a slope
                            ((KeyAttribute.KeyAttributePosition) attrs).applyPosition(viewWidget, p, velocity[0], velocity[1]);
                        }
                    }
                }
            }

            //If timecycle touched Position
            if(cyclePosition != null){
               timeCycleTouch |= cyclePosition.applyPosition(viewWidget,mProgressContext,p,oscillationPeriod,velocity[0],velocity[1]);
            }


            // Starting at 1 skips the position curve, so curves[1] pairs with customKeyNames[0].
            for (int i = 1; i < curves.length; i++) {
                curves[i].getPos((double) p, cycleValues);
                startPoint.cycles.get(customKeyNames[i - 1]).setCustomValue(viewWidget,
                        cycleValues);
            }

            // Between the ends the view is forced visible only when the start and end visibility
            // differ; otherwise its visibility is left unchanged.
            if (endState.mode == 0) {
                if (p <= 0) {
                    viewWidget.setVisibility(startState.visibility);
                }
                else if (p >= 1f) {
                    viewWidget.setVisibility(endState.visibility);
                }
                else if (startState.visibility != endState.visibility) {
                    viewWidget.setVisibility(View.VISIBLE);
                }
            }

            if (keyCycles != null) {
                for (int i = 0; i < keyCycles.length; i++) {
                    keyCycles[i].apply(p, viewWidget);
                }
            }
        } else {

            float float_x = startPoint.x + (endPoint.x - startPoint.x) * p;
            float float_y = startPoint.y + (endPoint.y - startPoint.y) * p;
            float float_width = startPoint.width + (endPoint.width - startPoint.width) * p;
            float float_height = startPoint.height + (endPoint.height - startPoint.height) * p;
            // Adding 0.5 before truncating rounds non-negative values. The right edge is rounded
            // from the float sum, so x 10.3 with width 20.4 gives left 10, right 31 and width 21.
            int int_x = (int) (float_x + 0.5f); // same as +=.5 then (to use) cast
            int int_y = (int) (float_y + 0.5f);
            int int_right = (int) (float_x + 0.5f + float_width);
            int int_bottom = (int) (float_y + 0.5f + float_height);
            int int_width = int_right - int_x;
            int int_height = int_bottom - int_y;
            // The view is re-measured with exact specs only when the size changes between start
            // and end.
            if((endPoint.width!= startPoint.width) || (endPoint.height!= startPoint.height)) {
                viewWidget.measure(View.MeasureSpec.makeMeasureSpec(int_width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(int_height, View.MeasureSpec.EXACTLY));
            }
            viewWidget.layout(int_x, int_y, int_right, int_bottom);
        }

        // Custom attributes run after both branches and read velocity[0] and velocity[1] from the
        // shared buffer.
        if (customAttributes != null) {
            for (CustomVariable attrs : customAttributes.values()) {
                if ( attrs instanceof CustomVariable.PositionVariable) {
                    ((CustomVariable.PositionVariable) attrs).applyPosition(viewWidget,p,velocity[0],velocity[1]);
                } else {
                    attrs.apply(viewWidget, p);
                }
            }
        }

        // True when any time cycle reported that it changed the view.
        return timeCycleTouch;
    }

    @Override
    public String toString(){
        return " start: "+"x: "+startPoint.x +" y: "+startPoint.y+
                " end: "+"x: "+endPoint.x +" y: "+endPoint.y;
    }
}

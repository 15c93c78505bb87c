/*
 * Color-state helpers for ripple-style backgrounds. ensureNonTransparentDefault and
 * getColorForStates accept a null list, and hasEnabledInteractiveState tests a state set.
 * createColorStateList builds a three-entry list whose colors come from the input's states, with
 * alpha doubled by scaleAlpha. RippleFactory builds an oval ripple drawable, inset by a radius and
 * tinted from a theme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public class ColorStateListUtils {

    public static final int[] PRESSED_STATE = { android.R.attr.state_pressed };
    public static final int[] FOCUSED_STATE = { android.R.attr.state_focused };
    public static final int[] SELECTED_PRESSED_STATE = { android.R.attr.state_selected,
            android.R.attr.state_pressed };
    public static final int[] SELECTED_STATE = { android.R.attr.state_selected };
    public static final int[] ENABLED_PRESSED_STATE = {
            android.R.attr.state_enabled, android.R.attr.state_pressed };

    public static final String LOG_TAG = ColorStateListUtils.class.getSimpleName();

    /**
     * Returns a transparent list for null. On API 22-27 warns when the default color is
     * transparent, as ripple animations finish with the default color.
     */
    public static ColorStateList ensureNonTransparentDefault(final ColorStateList list) {
        if (list == null) {
            return ColorStateList.valueOf(0);
        } else {
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27) {
                // Warns only when the default color is fully transparent while the enabled-pressed
                // color is visible; a list that is transparent in both stays silent.
                if (Color.alpha(list.getDefaultColor()) == 0 && Color.alpha(list.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                    Log.w(LOG_TAG,
                            "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
                }
            }
            return list;
        }
    }

    /**
     * True only when the set holds state_enabled together with at least one of the three
     * interactive states. Order does not matter, and an empty array gives false.
     */
    public static boolean hasEnabledInteractiveState(int[] states) {
        boolean enabled = false;
        boolean interactive = false;

        for (final int state : states) {
            // state_enabled
            if (state == 16842910) {
                enabled = true;
            // state_focused, state_pressed, state_hovered
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }


    public static Drawable createRipple(Context context, int radius) {
        return RippleFactory.create(context, radius);
    }

    /**
     * ColorStateList uses the first entry that matches, so selected is checked before focused, and
     * StateSet.NOTHING catches every other state. The selected entry takes the color looked up for
     * selected plus pressed, and the fallback entry takes the pressed color.
     */
    public static ColorStateList createColorStateList(ColorStateList list) {
        return new ColorStateList(
                new int[][]{
                        SELECTED_STATE, FOCUSED_STATE, StateSet.NOTHING
                },
                new int[]{
                        getColorForStates(list, SELECTED_PRESSED_STATE),
                        getColorForStates(list, FOCUSED_STATE),
                        getColorForStates(list, PRESSED_STATE)
                }
        );
    }

    /**
     * A null list gives color 0 before scaling; otherwise, states with no match fall back to the
     * list's default color.
     */
    public static int getColorForStates(ColorStateList list, int[] states) {
        return scaleAlpha(
                list != null ? list.getColorForState(states, list.getDefaultColor()) : 0
        );
    }

    /**
     * Doubles the alpha and caps it at 255: alpha 100 becomes 200, and alpha 150 becomes 255
     * instead of 300.
     */
    public static int scaleAlpha(int color) {
        return ColorHelper.withAlpha(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static class RippleFactory {

        private static Drawable buildRipple(Context context, int radius) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setShape(GradientDrawable.OVAL);
            // The white oval, inset by radius on all four sides, is passed as the ripple mask with
            // null content. The color is resolved from the theme's rippleColor, with transparent
            // passed as the default.
            Drawable insetShape = new InsetDrawable(
                    shape, radius, radius, radius, radius);
            return new RippleDrawable(ThemeColors.resolveColorStateList(
                    context, ThemeAttrs.rippleColor, ColorStateList.valueOf(Color.TRANSPARENT)),
                    null, insetShape);
        }

        public static Drawable create(Context context, int radius) {
            return buildRipple(context, radius);
        }
    }
}

// Stand-in for the launcher base's R (another program): the attribute lists of the preference styleables that the
// app's widgets read by index, in the order the base's build put them.
package com.android.launcher3;

import static com.tellaria.tellaria.R.attr.*;

public final class R {
    public static final class styleable {
        public static final int[] Preference = {
                android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout,
                android.R.attr.title, android.R.attr.selectable, android.R.attr.key, android.R.attr.summary,
                android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
                android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
                android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
                allowDividerAbove, allowDividerBelow, defaultValue, dependency, enableCopying, enabled, fragment,
                icon, iconSpaceReserved, isPreferenceVisible, key, layout, max, min, order, persistent, selectable,
                shouldDisableView, singleLineTitle, summary, title, widgetLayout};
        public static final int[] SeekBarPreference = {
                android.R.attr.layout, android.R.attr.max, adjustable, min, prefix, seekBarIncrement,
                showSeekBarValue, unit, updatesContinuously};
        public static final int[] SheetListPreference = {
                android.R.attr.entries, android.R.attr.entryValues, entries, entryValues};
    }
}

/*
 * Edits an integer with a slider, keeping the absolute value in progress while the bar itself runs
 * from 0 to max minus min. The constructor reads the limits, units text and step size from XML
 * attributes. onSetInitialValue then loads or writes the starting value, and each bind wires the
 * bar and labels from the layout. Moving the bar maps its position back to a value, snaps it to
 * the step, asks the change listener and then either stores the value or moves the bar back.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import com.tellaria.tellaria.R;

import androidx.preference.PreferenceViewHolder;

public class SeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener {

    public final String logTag = getClass().getName();

    // Default values
    public int max = 100;

    public int min = 0;

    public int interval = 1;

    public TextView valueView;

    public SeekBar seekBar;
    public TextView titleView;

    public String unitsRight = "";
    
    public int progress;

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the raw attribute text, or defaultValue when the attribute is absent.
     */
    public final String getAttributeOrDefault(AttributeSet attrs, String namespace, String name, String defaultValue) {
        String value = attrs.getAttributeValue(namespace, name);
        return value != null ? value : defaultValue;
    }

    /**
     * Attributes are read without a namespace. The units label takes unitsRight, then falls back
     * to units, then to an empty string. An interval that is not a number is logged and the step
     * stays at 1.
     */
    public final void readAttributes(AttributeSet attrs) {
        // Read parameters from attributes
        max = attrs.getAttributeIntValue(null, "max", 100);
        min = attrs.getAttributeIntValue(null, "min", 0);
        String unitsLeft = getAttributeOrDefault(attrs, null, "unitsRight", getAttributeOrDefault(attrs, null, "units", ""));
        this.unitsRight = unitsLeft;
        // Optional step between selectable values
        try {
            String newInterval = attrs.getAttributeValue(null, "interval");
            if (newInterval != null) {
                interval = Integer.parseInt(newInterval);
            }
        } catch (Exception e) {
            Log.e(logTag, "Invalid interval value", e);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View thisView = holder.itemView;

        titleView = (TextView) thisView.findViewById(android.R.id.title);

        // Found before the bar is set, as setProgress below calls onProgressChanged, which writes it.
        valueView = (TextView) thisView.findViewById(R.id.seekBarPrefValue);

        seekBar = (SeekBar) thisView.findViewById(R.id.seekbar);
        // The range is set before the position so the position is not clamped against an older
        // max. With min 10 and max 60 the bar runs from 0 to 50, and a stored 35 sits at 25.
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(progress - min);

        // Also written directly, since setProgress reports nothing when the bar is already at that
        // position.
        valueView.setText(String.valueOf(progress));
        valueView.setMinimumWidth(30);

        TextView unitsRightView = (TextView) thisView.findViewById(R.id.seekBarPrefUnitsRight);
        unitsRightView.setText(unitsRight);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        setLayoutResource(R.layout.preference_seekbar);

        readAttributes(attrs);
    }

    /**
     * The value is min plus the bar position, clamped to the range, then rounded to the nearest
     * multiple of interval. The rounding works on the absolute value: with min 0 and interval 5,
     * position 7 gives 7, and 7 / 5 = 1.4 rounds to 1, giving 5. Only the shown and stored value
     * is snapped, and the bar stays where it was dragged.
     */
    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        int newValue = min + value;
        if (newValue > max) {
            newValue = max;
        } else if (newValue < min) {
            newValue = min;
        } else if (interval != 1 && newValue % interval != 0) {
            newValue = Math.round(((float) newValue) / interval) * interval;
        }

        // change rejected, revert to the previous value
        if (!callChangeListener(newValue)) {
            // Moving the bar back can call this method again with the stored value.
            seek.setProgress(progress - min);
            return;
        }

        // change accepted, store it
        progress = newValue;
        valueView.setText(String.valueOf(newValue));
        persistInt(newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        // notifyChanged runs once when the drag ends, not on every step.
        notifyChanged();
    }

    /**
     * When restoring, the current progress is the fallback if nothing is stored. Otherwise the
     * default is cast to Integer, and if that fails the error is logged and 0 is stored instead.
     */
    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            progress = getPersistedInt(progress);
        } else {
            int temp = 0;
            try {
                temp = (Integer) defaultValue;

            } catch (Exception ex) {
                Log.e(logTag, "Invalid default value: " + defaultValue.toString());
            }
            persistInt(temp);
            progress = temp;
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray ta, int index) {
        // The XML default is read as an int, and 50 is used when it cannot be read.
        return ta.getInt(index, 50);
    }
}

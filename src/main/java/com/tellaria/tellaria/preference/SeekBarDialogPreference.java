/*
 * A dialog preference that picks an integer with a seek bar and shows the current number between a
 * prefix and a suffix. The constructor reads the range, the default, the prefix and the suffix
 * from attributes. The seek bar runs from 0 to max minus min, so min is added whenever progress
 * becomes a value and subtracted when a value becomes progress. onCreateDialogView binds the views
 * that the change listener and onDialogClosed use later.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellaria.tellaria.R;

public class SeekBarDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    public SeekBar seekBar;
    public TextView valueView;

    public String suffix;
    public String prefix;

    public int min;
    public int max;

    public int defaultValue;

    public SeekBarDialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray androidPreferences = context.obtainStyledAttributes(attrs, com.android.launcher3.R.styleable.Preference, 0, 0);
        final TypedArray customPreferences = context.obtainStyledAttributes(attrs, com.android.launcher3.R.styleable.SeekBarPreference, 0, 0);

        // Raw attribute indices within the styleable arrays
        max = androidPreferences.getInt(28, 100);
        min = androidPreferences.getInt(29, 0);
        defaultValue = androidPreferences.getInt(18, 100);

        prefix = customPreferences.getString(4);
        suffix = customPreferences.getString(7);

        // A missing prefix shows nothing, and a missing suffix shows a percent sign.
        if (prefix == null) {
            prefix = "";
        }

        if (suffix == null) {
            suffix = "%";
        }

        // Both arrays are recycled once all values have been copied into fields.
        androidPreferences.recycle();
        customPreferences.recycle();
    }

    @Override
    public View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.preference_seekbar_dialog, null);

        valueView = (TextView) dialogView.findViewById(R.id.value);
        seekBar = (SeekBar) dialogView.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(this);
        // Shifts the range to start at zero, for example min 10 and max 50 give a bar of 0 to 40.
        seekBar.setMax(max - min);

        // A persisted 30 with min 10 becomes progress 20, and the label shows prefix, 30 and
        // suffix.
        seekBar.setProgress(getPersistedInt(defaultValue) - min);
        valueView.setText(prefix + getPersistedInt(defaultValue) + suffix);

        return dialogView;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Only a positive close persists, for example progress 20 with min 10 saves 30; a
            // cancel leaves the stored value alone.
            persistInt(seekBar.getProgress() + min);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps the label in step with the bar, for user drags and for the setProgress call in
        // onCreateDialogView alike.
        valueView.setText(prefix + (progress + min) + suffix);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

}

/*
 * Lets the user choose an integer on a seek bar sheet and stores it as an int preference. The
 * constructor reads the range and starting value from the preference attributes, and a sheet title
 * and unit from the seek bar attributes, then routes clicks to showSheet. showSheet opens
 * PickerDialogs.showSeekBarSheet, where onValueChanged stores the picked value and formatValue
 * reports the stored one.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.R;

import unnamed.PickerDialogs;
import unnamed.SettingsBaseActivity;

public class SeekBarSheetPreference extends Preference {

    public int maxValue;
    public int minValue;
    public int value;
    public String title;
    public String unit;

    public SeekBarSheetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0);
        final TypedArray seekbarTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference, 0, 0);
    
        this.maxValue = a.getInt(28, 100);
        this.minValue = a.getInt(29, 0);
        // With no attributes set, the range runs from 0 to 100 and starts at 100.
        this.value = a.getInt(18, 100);
        this.title = seekbarTypedArray.getString(4);
        this.unit = seekbarTypedArray.getString(7);
        
        // Missing attributes become an empty title and a percent unit, so the sheet never receives
        // null for either.
        if (this.title == null) this.title = "";
        if (this.unit == null) this.unit = "%";

        a.recycle();
        seekbarTypedArray.recycle();
        registerClickListener();
    }

    private void registerClickListener() {
        setOnPreferenceClickListener(preference -> showSheet(preference));
    }

    private boolean showSheet(Preference input) {
        PickerDialogs.showSeekBarSheet((SettingsBaseActivity) input.getContext(), (String) getTitle(), maxValue, minValue, value,
                 title,  unit, this::onValueChanged, this::formatValue);
        return true;
    }

    public int formatValue(int value) {
        // Reads the stored int, falling back to the given value when nothing is stored.
        return getPersistedInt(value);
    }

    /**
     * Unlike NumberPickerPreference, this also calls notifyChanged() after storing the value.
     */
    public void onValueChanged(Object value) {
        persistInt((Integer) value);
        notifyChanged();
    }
}

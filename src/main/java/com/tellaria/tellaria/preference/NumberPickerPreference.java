/*
 * Lets the user pick an integer in a dialog and stores it as an int preference. The constructor
 * reads the maximum, minimum and starting value from the preference attributes, defaulting to 7, 1
 * and the minimum, then routes clicks to showPicker. showPicker hands these to
 * PickerDialogs.showNumberPicker along with callbacks that store and display a value.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.R;

import unnamed.PickerDialogs;
import unnamed.SettingsBaseActivity;

public class NumberPickerPreference extends Preference {

    public int maxValue;
    public int minValue;
    public int value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0);
        maxValue = a.getInt(28, 7);
        minValue = a.getInt(29, 1);
        // The starting value defaults to minValue, so it has to be read after minValue.
        value = a.getInt(18, minValue);
        a.recycle();
        registerClickListener();
    }

    private void registerClickListener() {
        NumberPickerPreference numberPickerPreference = this;
        setOnPreferenceClickListener(preference -> numberPickerPreference.showPicker(preference));
    }

    private boolean showPicker(Preference preference) {
        PickerDialogs.showNumberPicker((SettingsBaseActivity) preference.getContext(), (String) getTitle(), maxValue, minValue, value,
                this::onValueChanged, this::getDisplayValue);
        return true;
    }

    public int getDisplayValue(int value) {
        // Returns the stored int, or the given value when nothing is stored yet.
        return getPersistedInt(value);
    }
    
    public void onValueChanged(Object num) {
        // Only persists the number; the value field and the shown view are not refreshed here,
        // unlike in setValue.
        persistInt((Integer) num);
    }
    
    public void setValue(int value) {
        this.value = value;
        notifyChanged();
    }
}

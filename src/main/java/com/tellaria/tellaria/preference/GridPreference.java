/*
 * Stores a grid size chosen in a picker dialog as a string preference. The constructor reads
 * column and row counts from the preference attributes, falling back to 12 and 2, and installs a
 * click listener. A click opens PickerDialogs.showGridPicker with the title, key and those counts,
 * and the chosen value comes back through onValueChosen.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.R;

import unnamed.PickerDialogs;
import unnamed.SettingsBaseActivity;

public class GridPreference extends Preference {

    public int columns;
    public int rows;

    public GridPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0);
        this.columns = a.getInt(28, 12);
        this.rows = a.getInt(29, 2);
        a.recycle();
        registerClickListener();
    }

    private void registerClickListener() {
        GridPreference preference = this;
        setOnPreferenceClickListener(preference2 -> preference.onPreferenceClick(preference2));
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The hosting context must be a SettingsBaseActivity and the title a String, or these
        // casts throw.
        PickerDialogs.showGridPicker( (SettingsBaseActivity) preference.getContext(),  (String) getTitle(), getKey(), 
                           columns, rows, this::onValueChosen);
        return true;
    }
    
    public void onValueChosen(Object str) {
        this.persistString((String) str);
        // notifyChanged makes the shown preference refresh once the new string is stored.
        this.notifyChanged();
    }
}

/*
 * Keeps a ListPreference's entries and stored value but turns off its click, so tapping it opens
 * no list. The four constructors only pass their arguments to the matching ListPreference
 * constructors, and LockedListPreference builds on this silent click.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class GesturePreference extends ListPreference {

    public GesturePreference(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
    }

    public GesturePreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public GesturePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GesturePreference(Context context) {
        super(context);
    }

    @Override
    public void onClick() {
        // Intentionally does nothing instead of the default list behaviour.
    }
}

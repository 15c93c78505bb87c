/*
 * A switch that toggles only when Utilities.checkPearPro returned true at construction. Otherwise
 * the click shows checkAndPopup, and because super.onClick is skipped the switch state stays as it
 * was. A star icon is set when the check fails.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

public class LockedSwitchPreference extends SwitchPreference {
    
    public boolean locked = false;

    public LockedSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        updateLockState();
    }

    public LockedSwitchPreference(Context context) {
        super(context);
        updateLockState();
    }

    private void updateLockState() {
        locked = Utilities.checkPearPro(getContext());
        if (!locked) {
            setIcon(R.drawable.ic_star);
        }
    }

    @Override
    public void onClick() {
        if (locked) {
            super.onClick();
        } else {
            Utilities.checkAndPopup(getContext());
        }
    }
}

/*
 * Gates a GesturePreference click on Utilities.checkPearPro. When the check returned true the
 * click goes to the parent; otherwise checkAndPopup runs instead. The check runs once in each
 * constructor, and a star icon marks the preference when it fails.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

public class LockedListPreference extends GesturePreference {

    public boolean locked = false;

    public LockedListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        updateLockState();
    }

    public LockedListPreference(Context context) {
        super(context);
        updateLockState();
    }

    @Override
    public void onClick() {
        if (locked) {
            super.onClick();
        } else {
            Utilities.checkAndPopup(getContext());
        }
    }

    public final void updateLockState() {
        locked = Utilities.checkPearPro(getContext());
        if (!locked) {
            setIcon(R.drawable.ic_star);
        }
    }
}

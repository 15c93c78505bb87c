/*
 * Opens GroupsManager on click when Utilities.checkPearPro returns true, and calls checkAndPopup
 * otherwise. Both constructors set the title from the app categories string, replacing any XML
 * title, then store the check result and add a star icon if it is false.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.groups.GroupsManager;

public class LockedPreference extends Preference {

    public boolean locked = false;

    public LockedPreference(Context context, AttributeSet attributes) {
        super(context, attributes);
        setupLockState();
    }

    public LockedPreference(Context context) {
        super(context);
        setupLockState();
    }

    private void setupLockState() {
        setTitle(getContext().getResources().getString(R.string.app_categories));
        locked = Utilities.checkPearPro(getContext());
        if (!locked) {
            setIcon(R.drawable.ic_star);
        }
    }

    @Override
    public void onClick() {
        if (locked) {
            // The default click handling runs before the activity starts.
            super.onClick();
            getContext().startActivity(new Intent(getContext(), GroupsManager.class));
        } else {
            Utilities.checkAndPopup(getContext());
        }
    }
}

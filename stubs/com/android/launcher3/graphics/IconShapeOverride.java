// Stand-in for the launcher base's IconShapeOverride (another program): the icon shape setting ("pref_override_icon_shape").
package com.android.launcher3.graphics;

import android.content.Context;

import androidx.preference.Preference;

import com.android.launcher3.Utilities;

public class IconShapeOverride {
    // Icon shapes are masks of adaptive icons, which exist from Oreo on.
    public static void handlePreferenceUi(Preference preference) {
        preference.setEnabled(Utilities.ATLEAST_OREO);
    }

    // The chosen shape's path, "" for the system's own.
    public static String getAppliedValue(Context context) {
        return Utilities.getPrefs(context).getString("pref_override_icon_shape", "");
    }
}

// Stand-in for the launcher base's IconShapeOverride (another program): the icon shape setting ("pref_override_icon_shape").
package com.android.launcher3.graphics;

import androidx.preference.Preference;

import com.android.launcher3.Utilities;

public class IconShapeOverride {
    // Icon shapes are masks of adaptive icons, which exist from Oreo on.
    public static void handlePreferenceUi(Preference preference) {
        preference.setEnabled(Utilities.ATLEAST_OREO);
    }
}

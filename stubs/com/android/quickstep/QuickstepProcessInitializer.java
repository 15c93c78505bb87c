// Stand-in for the launcher base's QuickstepProcessInitializer (another program): whether the launcher runs as the
// system's recents provider (quickstep), which the system names in its config.
package com.android.quickstep;

import android.content.res.Resources;

public class QuickstepProcessInitializer {
    public static boolean isEnabled() {
        int id = Resources.getSystem().getIdentifier("config_recentsComponentName", "string", "android");
        return id != 0 && Resources.getSystem().getString(id).startsWith("com.tellaria.tellaria/");
    }
}

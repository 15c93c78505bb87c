package launcher.setup;

import android.app.Activity;

import unnamed.PrefsUtil;

/**
 * Run by a settings screen before it is created: the default values of the settings pages are stored once, so
 * that every reader finds them.
 */
public class ActivitySetup {
    public static void prepare(Activity activity) {
        PrefsUtil.ensureDefaults(activity);
    }
}

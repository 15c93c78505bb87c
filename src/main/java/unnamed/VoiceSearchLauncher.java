/*
 * Starts a search or voice activity in whichever of two search app packages is installed,
 * preferring PKG_GOOGLE over PKG_LITE. Each public entry point checks installation through
 * Utilities.checkInstalled and picks one helper. Every helper builds an intent scoped to one
 * package, starts it in a new, cleared task, and shows the same short not-found toast on any
 * exception. When neither package is installed, the text-search entry point falls back to the
 * activity's own search UI before giving up.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

/**
 * Voice search launcher supporting standard Google and Lite versions.
 */
public class VoiceSearchLauncher {

    // Package names
    private static final String PKG_GOOGLE = "com.google.android.googlequicksearchbox";
    /**
     * The lite package is reached only through the generic global search action, with extras
     * choosing between mic mode and keyboard mode.
     */
    private static final String PKG_LITE = "com.google.android.apps.searchlite";

    /**
     * Launch the voice assistant.
     */
    public static void launchSearch(Activity activity) {
        if (Utilities.checkInstalled(activity, PKG_GOOGLE)) {
            // Sends the voice-assist action. launchVoiceSearch sends the voice-command action
            // instead, and both share the same lite mic path.
            launchVoiceAssist(activity);
        } else if (Utilities.checkInstalled(activity, PKG_LITE)) {
            launchLiteMic(activity);
        } else {
            showNotFound(activity);
        }
    }

    /**
     * Launch with voice search.
     */
    public static void launchVoiceSearch(Activity activity) {
        if (Utilities.checkInstalled(activity, PKG_GOOGLE)) {
            launchVoiceCommand(activity);
        } else if (Utilities.checkInstalled(activity, PKG_LITE)) {
            launchLiteMic(activity);
        } else {
            showNotFound(activity);
        }
    }

    /**
     * Launch text-only search.
     */
    public static void launchAnySearch(Activity activity) {
        if (Utilities.checkInstalled(activity, PKG_GOOGLE)) {
            launchGoogleSearch(activity);
        } else if (Utilities.checkInstalled(activity, PKG_LITE)) {
            launchLiteWithKeyboard(activity);
        } else {
            // Open the system search for anything entered
            try {
                Bundle appSearchData = new Bundle();
                appSearchData.putString("source", "launcher-search");
                // Opens the activity's search UI with no initial query and no preselection, and
                // requests global search; the bundle records where the request came from. Any
                // failure here, including a missing search activity, shows the toast.
                activity.startSearch(null, false, appSearchData, true);
            } catch (Exception e) {
                showNotFound(activity);
            }
        }
    }

    // Voice search methods
    public static void launchVoiceAssist(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.VOICE_ASSIST");
            intent.setPackage(PKG_GOOGLE);
            // CLEAR_TASK together with NEW_TASK clears any existing task of the target activity
            // before starting it, so the search opens fresh instead of resuming its earlier state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showNotFound(activity);
        }
    }

    public static void launchVoiceCommand(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.VOICE_COMMAND");
            intent.setPackage(PKG_GOOGLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showNotFound(activity);
        }
    }

    public static void launchLiteMic(Activity activity) {
        try {
            Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
            intent.setPackage(PKG_LITE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Uses the same action as the text paths; this boolean extra is the only thing that
            // marks the request as a mic request.
            intent.putExtra("openMic", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            showNotFound(activity);
        }
    }

    // Text search methods
    public static void launchGoogleSearch(Activity activity) {
        try {
            Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
            intent.setPackage(PKG_GOOGLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showNotFound(activity);
        }
    }

    public static void launchLiteWithKeyboard(Activity activity) {
        try {
            Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
            intent.setPackage(PKG_LITE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Unlike launchLiteMic, this intent carries these two extras instead of openMic. The
            // values are passed through to the target app unchanged.
            intent.putExtra("showKeyboard", true);
            intent.putExtra("contentType", 12);
            activity.startActivity(intent);
        } catch (Exception e) {
            showNotFound(activity);
        }
    }

    public static void showNotFound(Activity activity) {
        // Every failure path shows the same activity_not_found string, so all failures look the
        // same to the user.
        Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }
}

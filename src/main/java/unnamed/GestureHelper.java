/*
 * Turns gesture and swipe action names into launcher operations and system actions. handleAction
 * covers the named built-ins and returns true for any name it does not know; runGesture and
 * runSwipeAction treat such a name as a request to start an intent. The notification shade, quick
 * settings and recents are first opened through hidden platform classes by reflection. On any
 * exception the matching accessibility global action is used instead, which needs the
 * accessibility service enabled and its static reference set. A preference chooses how the screen
 * is locked: through device admin, a write-settings based lock or the accessibility service.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.HiddenSpace;
import com.tellaria.tellaria.util.MyAccessibilityService;
import com.tellaria.tellaria.util.Sleep;
import com.tellaria.tellaria.util.TimeoutLockActivity;
import com.tellaria.tellaria.widget.Pops;

import java.lang.reflect.Method;
import java.net.URISyntaxException;

public class GestureHelper {

    /**
     * Static reference to the accessibility service, shared by all callers; performSystemAction
     * dereferences it without a null check, so callers test it first.
     */
    public static MyAccessibilityService accessibilityService;

    public Launcher launcher;

    public GestureHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Shows a short toast instead of acting when the service reference is null.
     */
    public static void performSystemActionOrToast(Context context, int action) {
        if (accessibilityService == null)
            Toast.makeText(context, context.getResources().getString(R.string.service_not_available), Toast.LENGTH_SHORT).show();
        else {
            performSystemAction(action);
        }
    }

    /**
     * Codes 0 to 3 select quick settings, notifications, recents and lock screen; any other code
     * does nothing.
     */
    public static void performSystemAction(int action) {
        switch (action) {
            case 0:
                accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case 1:
                accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case 2:
                accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case 3:
                accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
        }
    }

    public static void expandNotifications(Context context) {
        try {
            // Looks up the status bar service by its raw name and invokes the expand method by
            // reflection; any exception falls back to accessibility action 1, the notifications
            // shade.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusbarManager.getMethod("expandNotificationsPanel");
            expand.invoke(statusBarService);
        } catch (Exception e) {
            ensureServiceAndRun(context, 1);
        }
    }

    public static void expandSettings(Context context) {
        try {
            // Uses the same reflective call as expandNotifications, but falls back to
            // accessibility action 0, quick settings.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusbarManager.getMethod("expandSettingsPanel");
            expand.invoke(statusBarService);
        } catch (Exception e) {
            ensureServiceAndRun(context, 0);
        }
    }

    public static void lockScreen(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The Sleep component must be an active device admin before lockNow may be called.
        boolean active = dpm.isAdminActive(new ComponentName(context, Sleep.class));
        if (active) {
            dpm.lockNow();
        } else {
            // Without admin rights this only opens the system prompt to grant them; the screen is
            // not locked on this call, so the action has to be triggered again after granting.
            Intent sleep = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            ComponentName componentName = new ComponentName(context, Sleep.class);
            sleep.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
            sleep.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.device_admin_description));
            context.startActivity(sleep);
        }
    }

    public static void showPopupMenu(Launcher launcher, ItemInfo item) {
        // Closes any open floating view first, so the new popup is the only one.
        AbstractFloatingView.closeAllOpenViews(launcher);
        // Inflated against the drag layer for its layout params but not attached; showing it is
        // left to populateAndShow.
        Pops pops = (Pops) launcher.getLayoutInflater().inflate(R.layout.pops, launcher.getDragLayer(), false);
        pops.populateAndShow(item);
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Identifier in package/class form, matching the entries of the enabled-services setting.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        // Stays 0 when the setting does not exist, which is treated as disabled.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is searched only when accessibility is on globally; it is a
        // colon-separated list such as a/b:c/d, and entries are compared case-insensitively.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void runSleepAction(Launcher launcher) {
        // Preference value 0 locks through device admin, 1 through the write-settings lock and 3
        // through the accessibility lock; other values do nothing.
        switch (PrefsUtil.getSleepAction(launcher)) {
            case 0:
                lockScreen(launcher);
                break;
            case 1:
                lockOrRequestWriteSettings(launcher);
                break;
            case 3:
                lockDeviceOnP(launcher);
                break;
        }
    }

    public static void lockOrRequestWriteSettings(Context launcher) {
        // The write settings permission is only needed in M and above
        if (Utilities.ATLEAST_MARSHMALLOW) {
            // Without the permission, the system page for granting it to this package opens, and
            // nothing is locked on this call.
            if (Settings.System.canWrite(launcher)) {
                TimeoutLockActivity.lockDevice(launcher);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + launcher.getPackageName()));
                launcher.startActivity(intent);
            }
        } else {
            TimeoutLockActivity.lockDevice(launcher);
        }
    }

    public static void showAccessibilityDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder;
        // The dark theme uses a dedicated dialog style.
        if (ThemeUtils.isDarkTheme(context)) {
            alertDialogBuilder = new AlertDialog.Builder(
                    context, R.style.AlertDialogDark);
        } else {
            // Otherwise use the default style
            alertDialogBuilder = new AlertDialog.Builder(context);
        }

        alertDialogBuilder.setTitle(R.string.accessibility);
        // The two strings are joined directly into one message, with nothing between them.
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.accessibility_summary)
                + context.getResources().getString(R.string.enable_accessibility));

        alertDialogBuilder.setPositiveButton(R.string.accept,
                (dialog, id) -> openAccessibilitySettings(context, dialog, id));
        // A null listener makes the neutral button simply dismiss the dialog.
        alertDialogBuilder.setNeutralButton(R.string.not_now, null);

        alertDialogBuilder.show();
    }

    /**
     * Three cases. If the service is not enabled, the dialog is shown and the action is dropped.
     * If it is enabled but has no reference yet, the service is started and the action is retried
     * once after 100 ms, which shows a toast if the reference is still null. Otherwise the action
     * runs at once.
     */
    public static void ensureServiceAndRun(Context context, int action) {
        if (!GestureHelper.isAccessibilityServiceEnabled(context)) {
            showAccessibilityDialog(context);
        } else if (accessibilityService == null) {
            context.startService(new Intent(context, MyAccessibilityService.class));
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> performSystemActionOrToast(context, action), 100);
        } else performSystemAction(action);
    }

    @SuppressWarnings("unchecked")
    public static void toggleRecents(Context context) {
        Method toggle;
        try {
            // Obtains the status bar binder from ServiceManager and loads the class named by its
            // interface descriptor. It converts the binder with asInterface from the first nested
            // class and calls toggleRecentApps on the result.
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            Object iBinder = getService.invoke(serviceManager, "statusbar");
            Class service = Class.forName(((IBinder) iBinder).getInterfaceDescriptor());
            Object statusBarManager = service.getClasses()[0].getMethod("asInterface", IBinder.class).invoke(null, iBinder);
            toggle = service.getMethod("toggleRecentApps");
            toggle.setAccessible(true);
            toggle.invoke(statusBarManager);
        } catch (Exception e) {
            // Any reflective failure falls back to accessibility action 2, recents.
            ensureServiceAndRun(context, 2);
        }
    }

    public static void openAccessibilitySettings(Context context, DialogInterface dialog, int id) {
        // The dialog and id come from the button listener signature and are not used.
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public static void lockDeviceOnP(Context launcher) {
        // Below Android P this does nothing.
        if (Utilities.ATLEAST_P) {
            ensureServiceAndRun(launcher, 3);
        }
    }

    // Returns true for actions not handled here
    public final boolean handleAction(String actionName) {
        // A handled name returns false, including "nothing", which does nothing; a name such as
        // "custom" or an intent URI reaches default and returns true.
        switch (actionName) {
            case "hidden_room":
                launcher.startActivity(new Intent(launcher, HiddenSpace.class));
                break;
            case "voice_search":
                SearchLauncher.launchGoogleVoiceOrSearch(launcher);
                break;
            case "google":
                SearchLauncher.searchWithDefault(launcher);
                break;
            case "open_app_drawer":
                launcher.showAppsView(true, false);
                break;
            case "open_app_drawer_search":
                launcher.showAppsView(true, true);
                break;
            case "lockdesktop":
                launcher.toggleDesktopLock();
                break;
            case "nothing":
                break;
            case "recents":
                GestureHelper.toggleRecents(launcher);
                break;
            case "overview":
                launcher.showOverviewMode(true);
                break;
            case "open_notifications":
                GestureHelper.expandNotifications(launcher);
                break;
            case "quick_settings":
                GestureHelper.expandSettings(launcher);
                break;
            case "sleep":
                GestureHelper.runSleepAction(launcher);
                break;
            case "default_page":
                // Moves both the dock and the workspace to their default page.
                launcher.getHotseat().moveToDefaultScreen(true);
                launcher.getWorkspace().moveToDefaultScreen(true);
                break;
            case "show_settings":
                launcher.settingsButton();
                break;
            case "toggle_notificationbar":
                launcher.toggleFullscreenMode();
                break;
            default:
                return true;
        }
        return false;
    }

    public void runGesture(String action, String preferenceRoot) {
        // Only the unhandled name "custom" goes on; it reads an intent URI stored under
        // preferenceRoot plus "_custom", so the root swipe_up reads swipe_up_custom.
        if (handleAction(action) && action.equals("custom")) {
            String custom = PrefsUtil.getStringOrDefault(launcher, preferenceRoot + "_custom", "");

            // An empty stored value, which is also the default when nothing is stored, starts
            // nothing.
            if (!custom.equals("")) {
                try {
                    Intent intent = Intent.parseUri(custom, 0);
                    // setFlags replaces any flags parsed from the URI with NEW_TASK alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.startActivity(intent);
                } catch (URISyntaxException e) {
                    Log.e("GestureHelper", "Unable to start gesture action " + action, e);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(launcher, R.string.activity_not_available, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("GestureHelper", "UException" + action, e);
                }
            }
        }
    }

    public void runSwipeAction(String action) {
        // Here any unhandled, non-empty action string is itself parsed as an intent URI, so a name
        // unknown to handleAction is tried as an intent, and a failure is only logged.
        if (handleAction(action) && !action.equals("")) {
            try {
                Intent intent = Intent.parseUri(action, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.startActivity(intent);
            } catch (Exception e) {
                Log.e("GestureHelper", "Unable to start swipeAction " + action, e);
            }
        }
    }
}

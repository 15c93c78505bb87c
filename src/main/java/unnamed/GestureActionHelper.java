/*
 * Runs launcher gesture actions: handleGestureAction maps known keywords to launcher calls or
 * system actions and returns true for anything it does not recognise, which the two launch methods
 * then treat as an intent URI. Status-bar and recents actions first try hidden framework methods
 * through reflection and, on any exception, fall back to performActionWithService, which drives
 * the accessibility service held in the static accessibilityService field. That field must be
 * non-null before performGlobalAction runs, so performActionWithService starts the service and
 * retries once after 100 ms when it is enabled but not yet set. Screen locking picks one of four
 * methods from a stored preference.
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

import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.Iterator;

public class GestureActionHelper {
    /**
     * Shared by all callers; a null value means no service instance is available, and the static
     * methods check it before use.
     */
    public static MyAccessibilityService accessibilityService;
    public Launcher launcher;

    public GestureActionHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Used as the delayed retry after the service is started, so a still-null field ends in a
     * toast rather than a NullPointerException.
     */
    public static void performActionOrToast(Context context, int action) {
        if (accessibilityService == null)
            Toast.makeText(context, context.getResources().getString(R.string.service_not_available), Toast.LENGTH_SHORT).show();
         else performGlobalAction(action);
    }

    // Maps the helper's action codes to accessibility global actions
    public static void performGlobalAction(int action) {
        // Precondition: accessibilityService is non-null. Codes 0 to 3 are the ones passed by the
        // panel, recents and lock helpers below; any other code does nothing.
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

    public static void expandNotificationsPanel(Context context) {
        try {
            // Calls the hidden StatusBarManager method by reflection; a missing service, class or
            // method, or a denied call, lands in the catch block.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusBarManager.getMethod("expandNotificationsPanel");
            expand.invoke(statusBarService);
        } catch (Exception e) {
            // Fallback: action code 1 opens the notification shade through accessibility.
            performActionWithService(context, 1);
        }

    }

    public static void expandSettingsPanel(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusBarManager.getMethod("expandSettingsPanel");
            expand.invoke(statusBarService);
        } catch (Exception e) {
            // Fallback: action code 0 opens quick settings through accessibility.
            performActionWithService(context, 0);
        }
    }

    public static void lockScreenOrRequestAdmin(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(context, Sleep.class);
        // Locking needs this app's device admin component to be active; if it is not, the user is
        // only sent to the admin request screen and the screen stays unlocked this time.
        boolean admin = devicePolicyManager.isAdminActive(componentName);
        if (admin) {
            devicePolicyManager.lockNow();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.device_admin_description));
            context.startActivity(intent);
        }
    }

    public static void showPopupMenu(Launcher launcher, ItemInfo item) {
        // Closes any open floating views first so the new popup does not stack on top of them.
        AbstractFloatingView.closeAllOpenViews(launcher);

        Pops popupMenu = (Pops) launcher.getLayoutInflater().inflate(R.layout.pops, launcher.getDragLayer(), false);
        popupMenu.populateAndShow(item);
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Expected entry in the enabled-services setting, the package name, a slash and the
        // service class's canonical name.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int enabled = 0;
        try {
            // A missing setting leaves enabled at 0, so the method returns false.
            enabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        // The enabled-services setting is a colon-separated list; for example "a/x.S:b/y.T" yields
        // "a/x.S" then "b/y.T", each compared case-insensitively.
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (enabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    if (colonSplitter.next().equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void lockScreenByPreference(Launcher launcher) {
        // The preference holds the method as a numeric string, default "0"; a non-numeric value
        // throws NumberFormatException and values outside 0 to 3 do nothing.
        int lockMethod = Integer.parseInt(PrefsUtil.getStringOrDefault(launcher, "screen_lock_method", "0"));
        switch (lockMethod) {
            case 0:
                lockScreenOrRequestAdmin(launcher);
                break;
            case 1:
                lockUsingWriteSettings(launcher);
                break;
            case 2:
                runAsRootLockCommand(launcher);
                break;
            case 3:
                lockScreenOnP(launcher);
        }
    }

    public static void runAsRootLockCommand(Context context) {
        try {
            // Starting su fails with an exception when no su binary exists, which shows the
            // root_failed toast.
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            String packageName = context.getPackageName();
            // Each command line is written to the su shell's stdin followed by a newline so the
            // shell runs it as a separate line.
            Iterator<?> commandToExecute = ShellCommands.getCommands(context, RootProcessType.class, null, null, null, packageName + ":root").iterator();
            while (commandToExecute.hasNext()) {
                os.writeBytes((String) commandToExecute.next() + "\n");
            }
            os.flush();
        } catch (Exception ex) {
            Toast.makeText(context, R.string.root_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showAccessibilityDialog(Context context) {
        AlertDialog.Builder dialog;
        // Picks a dark dialog style when the theme check reports a dark theme.
        if (ThemeUtils.isDarkTheme(context))
            dialog = new AlertDialog.Builder(context, R.style.AlertDialogDark);
         else dialog = new AlertDialog.Builder(context);

        dialog.setTitle(R.string.accessibility);
        // The two strings are joined directly with no separator between them.
        dialog.setMessage("" + context.getResources().getString(R.string.accessibility_summary) + context.getResources().getString(R.string.enable_accessibility));
        dialog.setPositiveButton(R.string.accept, (dialogInterface, i) -> openAccessibilitySettings(context, dialogInterface, i));
        // A null listener means the button just dismisses the dialog.
        dialog.setNeutralButton(R.string.not_now, null);
        dialog.show();
    }

    public static void lockUsingWriteSettings(Context context) {
        // From Marshmallow on, writing system settings needs a user grant, so without it the user
        // is sent to the grant screen for this package and no lock happens on this call.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (Settings.System.canWrite(context)) {
                TimeoutLockActivity.lockScreen(context);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        } else {
            TimeoutLockActivity.lockScreen(context);
        }
    }

    public static void performActionWithService(Context context, int action) {
        // Three outcomes: service disabled in settings shows the enable dialog; enabled but field
        // still null starts the service and retries after 100 ms; otherwise the action runs at
        // once.
        if (isAccessibilityServiceEnabled(context))
            if (accessibilityService == null) {
                context.startService(new Intent(context, MyAccessibilityService.class));
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(() -> performActionOrToast(context, action), 100);
            } else performGlobalAction(action);
         else showAccessibilityDialog(context);
    }

    public static void toggleRecentApps(Context context) {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            // A null binder, or any other failure below, throws and falls back to the
            // accessibility recents action.
            IBinder retbinder = (IBinder) getServiceMethod.invoke(serviceManagerClass, "statusbar");
            Class<?> statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());
            // Treats the first nested class of the status bar interface as the one exposing
            // asInterface, which turns the raw binder into a callable proxy.
            Object statusBarObject = statusBarClass.getClasses()[0].getMethod("asInterface", IBinder.class).invoke(null, retbinder);
            Method clearAll = statusBarClass.getMethod("toggleRecentApps");
            clearAll.setAccessible(true);
            clearAll.invoke(statusBarObject);
        } catch (Exception e) {
            performActionWithService(context, 2);
        }

    }

    /**
     * The dialog and which parameters are ignored; the signature matches the dialog click listener
     * so it can be passed as a lambda.
     */
    public static void openAccessibilitySettings(Context context, DialogInterface dialogInterface, int which) {
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public static void lockScreenOnP(Context context) {
        // The accessibility lock action exists only from Android P, so on older releases this does
        // nothing.
        if (Utilities.ATLEAST_P)
            performActionWithService(context, 3);
    }

    /**
     * Returns false when the keyword was handled, including "nothing", and true when it is unknown
     * so the caller can try a custom or URI action; a null argument throws NullPointerException
     * from the string switch.
     */
    public final boolean handleGestureAction(String gestureAction) {
        switch (gestureAction) {
            case "default_page":
                // Both the hotseat and the workspace are moved so they stay on matching pages.
                launcher.getHotseat().moveToDefaultScreen(true);
                launcher.getWorkspace().moveToDefaultScreen(true);
                return false;
            case "open_app_drawer":
                launcher.showAppsView(true, false);
                return false;
            case "open_app_drawer_search":
                launcher.showAppsView(true, true);
                return false;
            case "toggle_notificationbar":
                launcher.toggleFullscreenMode();
                return false;
            case "show_settings":
                launcher.settingsButton();
                return false;
            case "open_notifications":
                expandNotificationsPanel(launcher);
                return false;
            case "quick_settings":
                expandSettingsPanel(launcher);
                return false;
            case "overview":
                launcher.showOverviewMode(true);
                return false;
            case "recents":
                toggleRecentApps(launcher);
                return false;
            case "google":
                VoiceSearchLauncher.launchAnySearch(launcher);
                return false;
            case "lockdesktop":
                launcher.toggleDesktopLock();
                return false;
            case "nothing":
                return false;
            case "sleep":
                lockScreenByPreference(launcher);
                return false;
            case "voice_search":
                VoiceSearchLauncher.launchSearch(launcher);
                return false;
            case "hidden_room":
                launcher.startActivity(new Intent(launcher, HiddenSpace.class));
                return false;
        }
        return true;
    }

    public void launchCustomGestureAction(String gestureAction, String gesture) {
        if (handleGestureAction(gestureAction)) {
            switch (gestureAction) {
                case "custom":
                    // The intent URI is stored under the gesture name plus "_custom", e.g. gesture
                    // "swipe_up" reads "swipe_up_custom"; the empty default means nothing is
                    // launched.
                    String custom = PrefsUtil.getStringOrDefault(launcher, gesture + "_custom", "");
                    if (!custom.equals(""))
                        try {
                            Intent intent = Intent.parseUri(custom, 0);
                            // setFlags replaces any flags parsed from the URI with NEW_TASK alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launcher.startActivity(intent);
                        } catch (URISyntaxException e) {
                            Log.e("GestureHelper", "Unable to start gesture action " + gestureAction, e);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(launcher, R.string.activity_not_available, Toast.LENGTH_SHORT).show();
                        }catch (Exception e) {
                            Log.e("GestureHelper", "UException" + gestureAction, e);
                        }
                    break;
            }
        }
    }

    public void launchSwipeAction(String action) {
        if (handleGestureAction(action)) {
            // Unrecognised action strings are treated as intent URIs themselves; the empty string
            // is skipped and every failure is only logged.
            if (!action.equals(""))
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

/*
 * Checks that each gesture action name, once stored under "down_gesture_action" and fired through
 * the launcher's onGesture, has its visible effect: an activity started, a view shown, a window
 * flag set or the screen locked. Every test goes through gesture(), which writes the name, fires
 * the gesture and returns the activity intent the launcher started, if any. The lock tests also
 * set "screen_lock_method" first, since the "sleep" action takes a different path for each of its
 * values "0" to "3".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.util.MyAccessibilityService;
import com.tellaria.tellaria.util.Sleep;
import com.tellaria.tellaria.util.TimeoutLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GestureActionsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * launcher activity.
     */
    TellaRia launcher = Robolectric.buildActivity(TellaRia.class).setup().get();

    /**
     * Returns null when the action starts no activity; reading the intent also removes it from the
     * shadow's queue, so each call only sees what its own gesture started.
     */
    Intent gesture(String action) {
        PrefsUtil.putString(launcher, "down_gesture_action", action);
        launcher.onGesture("down_gesture_action");
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherActionsRun() throws Exception {
        // The app drawer opens inside the launcher itself, so no activity is started and only the
        // apps view's visibility shows the effect.
        assertEquals(null, gesture("open_app_drawer"));
        assertEquals(android.view.View.VISIBLE, launcher.getAppsView().getVisibility());
        assertEquals("com.tellaria.tellaria.settings.Settings", gesture("show_settings").getComponent().getClassName());
        assertEquals("com.tellaria.tellaria.allapps.HiddenSpace", gesture("hidden_room").getComponent().getClassName());
        gesture("toggle_notificationbar");
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The "custom" action reads its target from the companion key named after the gesture plus
        // "_custom", holding an intent written with toUri(0).
        PrefsUtil.putString(launcher, "down_gesture_action_custom", new Intent(Intent.ACTION_MAIN).setComponent(notes).toUri(0));
        assertEquals(notes, gesture("custom").getComponent());
    }

    @Test
    public void lockMethods() {
        PrefsUtil.putString(launcher, "screen_lock_method", "0");
        // Method "0" asks for device-admin rights while the Sleep admin component is not active;
        // once the shadow marks it active, the same gesture locks the keyguard.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, gesture("sleep").getAction());
        shadowOf(launcher.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(launcher, Sleep.class));
        gesture("sleep");
        assertTrue(launcher.getSystemService(KeyguardManager.class).isKeyguardLocked());

        PrefsUtil.putString(launcher, "screen_lock_method", "1");
        shadowOf(launcher.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        // Method "1" with WRITE_SETTINGS granted sets the screen-off timeout to 0 and starts
        // TimeoutLockActivity.
        assertEquals(TimeoutLockActivity.class.getName(), gesture("sleep").getComponent().getClassName());
        assertEquals(0, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));

        PrefsUtil.putString(launcher, "screen_lock_method", "3");
        // Method "3" needs the launcher's accessibility service enabled in secure settings and
        // connected before the gesture, which then asks it for the global lock-screen action.
        Settings.Secure.putInt(launcher.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                launcher.getPackageName() + "/" + MyAccessibilityService.class.getName());
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        service.onServiceConnected();
        gesture("sleep");
        assertEquals(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, (int) shadowOf(service).getGlobalActionsPerformed().get(0));
    }

    @Test
    public void rootLockRunsSuOrSaysRootFailed() {
        PrefsUtil.putString(launcher, "screen_lock_method", "2");
        gesture("sleep");
        boolean su = false;
        // Whether an executable "su" exists on the host's PATH decides the expected outcome: the
        // "Root access is not available" toast only when none is found.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) su |= new File(dir, "su").canExecute();
        assertEquals(!su, "Root access is not available".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Robolectric tests that the home activity binds to a companion service and reports to it. start()
 * turns on the "google_now" preference and makes bindService for the companion component hand back
 * this test's own MainService binder. It then builds the launcher through HomeTouchTest.start and
 * idles the main looper so the connection completes. The tests read the service's public fields
 * (callback, window, activityState, progress) to see what the launcher sent over lifecycle
 * changes, swipes and a home intent.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.tellaria.nowcompanion.MainService;
import com.tellaria.tellaria.TellaRia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NowClientTest {
    /**
     * JUnit creates this once per test instance, before start() registers its onBind result, so
     * both the binding and the assertions use this one service object.
     */
    private final MainService companion = Robolectric.buildService(MainService.class).create().get();

    // The launcher with "google_now" on and the companion installed.
    private ActivityController<TellaRia> start(String... prefs) {
        // commit() writes the preference before the activity is built, so the launcher sees it on
        // its first read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("google_now", true).commit();
        // This maps the component to the binder from onBind(null), so the shadow application
        // connects the launcher's bind request to this service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.tellaria.nowcompanion", "com.tellaria.nowcompanion.MainService"), companion.onBind(null));
        ActivityController<TellaRia> ac = HomeTouchTest.start(prefs);
        // The service connection is delivered through the main looper; without idling, callback
        // and window would still be null in the assertions.
        ShadowLooper.idleMainLooper();
        return ac;
    }

    @Test
    public void companionConnectsFollowsLifecycleAndClosesOnHome() throws Exception {
        ActivityController<TellaRia> ac = start();
        assertNotNull(companion.callback);
        assertNotNull(companion.window);
        // Only the two low bits are checked, and after start both must be set.
        assertEquals(3, companion.activityState & 3);

        ac.pause();
        // Pausing must clear the bit worth 2; resume() then brings the activity back for the
        // swipe.
        assertEquals(0, companion.activityState & 2);
        ac.resume();
        // The overlay follows the finger dragged to the right on the home screen: past half of it, it opens.
        View home = ac.get().getWorkspace();
        // The drag runs from x = 10 to 60% of the workspace width at mid height, which is past
        // half, so the overlay must settle fully open at progress 1.
        HomeTouchTest.swipe(ac.get(), 10, home.getHeight() / 2f, home.getWidth() * 0.6f, home.getHeight() / 2f);
        assertEquals(1f, companion.progress, 0f);
        // A new MAIN intent, as a home press delivers, must close the overlay back to progress 0.
        ac.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(0f, companion.progress, 0f);
        ac.pause().stop().destroy();
    }

    @Test
    public void withTheOverlayOnTheLeftSwipeOpensItAndTheRightSwipeRunsItsAction() {
        // The four strings are passed unchanged to HomeTouchTest.start, together with the
        // preference set in start().
        TellaRia launcher = start("gesture_left", "hidden_room", "gesture_right", "show_settings").get();
        View home = launcher.getWorkspace();
        float x = home.getWidth() / 2f, y = home.getHeight() / 2f;
        // A 200 px swipe toward the left through the workspace centre must start the Settings
        // activity.
        HomeTouchTest.swipe(launcher, x + 100, y, x - 100, y);
        assertEquals("com.tellaria.tellaria.settings.Settings", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The opposite swipe must start no activity and instead open the bound overlay fully.
        HomeTouchTest.swipe(launcher, x - 100, y, x + 100, y);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(1f, companion.progress, 0f);
    }
}

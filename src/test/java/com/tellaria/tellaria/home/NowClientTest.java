package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    @Test
    public void companionConnectsFollowsLifecycleAndClosesOnHome() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("google_now", true).commit();
        MainService companion = Robolectric.buildService(MainService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.tellaria.nowcompanion", "com.tellaria.nowcompanion.MainService"), companion.onBind(null));

        ActivityController<TellaRia> ac = Robolectric.buildActivity(TellaRia.class).setup();
        ShadowLooper.idleMainLooper();
        assertNotNull(companion.callback);
        assertNotNull(companion.window);
        assertEquals(3, companion.activityState & 3);

        ac.pause();
        assertEquals(0, companion.activityState & 2);
        ac.resume();
        // A drag to the right on the home screen opens the overlay.
        View home = ac.get().getWorkspace();
        HomeTouchTest.swipe(ac.get(), 10, home.getHeight() / 2f, home.getWidth() - 10, home.getHeight() / 2f);
        assertEquals(1f, companion.progress, 0f);
        ac.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(0f, companion.progress, 0f);
        ac.pause().stop().destroy();
    }
}

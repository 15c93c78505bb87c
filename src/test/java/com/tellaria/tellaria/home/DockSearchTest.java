/*
 * Robolectric tests for the dock search bar and the home search widget: which URL a click opens
 * for the stored engine, whether the mic icon shows, and which voice intent the mic sends. The
 * start helper commits the engine and assistant-button preferences and registers a search app
 * package with the shadow package manager. Only then does it build the activity, so setup sees
 * both.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.views.DockQsb;
import com.tellaria.tellaria.widget.QsbWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DockSearchTest {

    private Launcher start(String engine, boolean assistant) {
        // Committed synchronously so the search views read these values while they are created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("search_engine", engine).putBoolean("assistant_button", assistant).commit();
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.googlequicksearchbox";
        // installPackage on the shadow package manager makes this package visible to lookups made
        // during the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(google);
        return Robolectric.buildActivity(TellaRia.class).setup().get();
    }

    @Test
    public void dockBarSearchesWithChosenEngine() {
        Launcher launcher = start("bing", true);
        DockQsb qsb = launcher.findViewById(R.id.dock_qsb);
        qsb.performClick();
        // A click on the bar opens the chosen engine's home page as the intent's data string.
        assertEquals("https://www.bing.com", shadowOf(launcher).getNextStartedActivity().getDataString());
        // With this engine the mic is hidden, even though assistant_button is true.
        assertEquals(View.GONE, qsb.micIcon.getVisibility());
    }

    @Test
    public void dockBarMicStartsAssistantOrVoice() {
        Launcher launcher = start("google", true);
        DockQsb qsb = launcher.findViewById(R.id.dock_qsb);
        qsb.micIcon.performClick();
        // With assistant_button true the mic sends VOICE_COMMAND. After the preference turns
        // false, the same view, which is not rebuilt, sends ACTION_VOICE_ASSIST, so the choice is
        // made at click time.
        assertEquals("android.intent.action.VOICE_COMMAND", shadowOf(launcher).getNextStartedActivity().getAction());
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("assistant_button", false).commit();
        qsb.micIcon.performClick();
        assertEquals(Intent.ACTION_VOICE_ASSIST, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void widgetSearchesAndFollowsBackgroundPref() {
        Launcher launcher = start("duckduckgo", false);
        // The widget is reached as the parent of its mic view.
        QsbWidget qsb = (QsbWidget) launcher.findViewById(R.id.qsb_mic).getParent();
        qsb.findViewById(R.id.search_button_container).performClick();
        assertEquals("https://duckduckgo.com", shadowOf(launcher).getNextStartedActivity().getDataString());
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("searchbar_background", 0xFF112233).commit();
        // The tint updates after a preference commit with no restart.
        assertEquals(0xFF112233, qsb.getBackgroundTintList().getDefaultColor());
    }
}

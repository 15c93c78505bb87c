/*
 * Robolectric tests that write default preferences, start the TellaRia activity, and check how the
 * dock is drawn, where the caret sits, how the paged dock drives the page indicator, and when a
 * blurred wallpaper is made. Every test commits its preferences before it builds the activity,
 * because the activity reads them during setup. The blur test builds a second activity after
 * writing a wallpaper file, so the fresh instance finds that file and the re-enabled preference.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.views.AllAppsGradient;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.views.CaretView;
import com.tellaria.tellaria.views.DockPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DockExtrasTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pieDockPanelLargeCaretAndPagedDock() throws Exception {
        // commit() writes synchronously, so the values are stored before the activity below is
        // created and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dock_style", "2").putInt("dock_bgd_color", 0xFF00FF00).putString("page_indicator_style", "1").putInt("dock_pages", 2).commit();
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        DeviceProfile dp = launcher.getDeviceProfile();
        AllAppsGradient panel = launcher.findViewById(R.id.scrim_view);
        CaretView caret = launcher.findViewById(R.id.all_apps_handle);
        // A 48 px bottom system inset is applied after setup; the pixel and margin expectations
        // below add this 48 to the hotseat height.
        launcher.getDragLayer().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build());

        int w = panel.getWidth(), h = panel.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(b));
        // The panel's bottom row must carry the dock background colour stored above.
        assertEquals(0xFF00FF00, b.getPixel(w / 2, h - 1));
        // A row 40 px above the dock area plus inset must be fully transparent (0). With panel
        // height h and hotseat height H, the sampled row is h - H - 88, so the colour fills only
        // the dock region.
        assertEquals(0, b.getPixel(w / 2, h - dp.getHotseatHeight() - 48 - 40));

        int radius = launcher.getResources().getDimensionPixelSize(R.dimen.bg_round_rect_radius);
        // Caret margin is hotseat height plus the 48 px inset, minus mBottomMarginHw, plus the
        // rounded-rect radius. HomeTouchTest shows that indicator style "1" adds exactly this
        // radius to the margin.
        assertEquals(dp.getHotseatHeight() + 48 - dp.mBottomMarginHw + radius,
                ((FrameLayout.LayoutParams) caret.getLayoutParams()).bottomMargin);

        // The paged dock ("dock_pages" 2) drives the home screen's page indicator.
        DockPager dock = launcher.findViewById(R.id.dock_pager);
        // Scrolling by one panel width moves the dock to its second page. The private indicator
        // fields, read by reflection, must then show two markers with index 1 active.
        dock.scrollTo(w, 0);
        assertEquals(2, (int) ReflectionHelpers.getField(launcher.getWorkspace().getPageIndicator(), "mMarkers"));
        assertEquals(1f, (float) ReflectionHelpers.getField(launcher.getWorkspace().getPageIndicator(), "mActive"), 0f);
    }

    @Test
    public void blurredWallpaperOnlyWithAWallpaperToBlur() throws Exception {
        // Blur is switched on while no wallpaper file exists yet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("blur", true).commit();
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        assertNull(launcher.getBlurredWall());
        // getBoolean defaults to true here, so this passes only if the activity stored false: with
        // nothing to blur, it turns the preference back off.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("blur", true));

        Bitmap wallpaper = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // Writes a 100 x 200 PNG under the file name this test expects the launcher to blur.
        // Try-with-resources closes the stream, so the file is complete before the restart.
        try (FileOutputStream out = new FileOutputStream(new File(launcher.getFilesDir(), "blurCustomWallpaper.png"))) {
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Blur must be turned on again because the first start cleared it.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("blur", true).commit();
        launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        Bitmap blurred = launcher.getBlurredWall().blurredBitmap;
        // The blurred bitmap takes the display height, not the 200 px height of its source.
        assertEquals(launcher.getResources().getDisplayMetrics().heightPixels, blurred.getHeight());
    }
}

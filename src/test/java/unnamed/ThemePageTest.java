/*
 * Walks the theme page of LauncherSettingsFragment, which is opened through ClassFragmentSettings,
 * and checks each choice it makes. The test picks a theme from a ListSheet, an icon pack from an
 * alert dialog and an icon shape from the "iconsBottomSheet" list, reading each stored preference
 * back. It then feeds the custom-wallpaper picker a file that is not a picture and checks that the
 * page reports the failure and leaves the saved wallpaper file as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.icons.IconPickTest;
import com.tellaria.tellaria.settings.ClassFragmentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThemePageTest {
    // Real picture decoding, so a picked file that is no picture fails to decode.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeIconPackAndShapeAreChosenOnTheThemePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An icon pack is installed first so that the icon pack dialog has a second entry to pick.
        IconPickTest.installPack(context);
        ClassFragmentSettings page = Robolectric.buildActivity(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(context, LauncherSettingsFragment.class, R.string.theme)).setup().get();
        LauncherSettingsFragment theme = (LauncherSettingsFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_base);
        // Theme mode stays disabled while "theme" holds its default "0" and is enabled once
        // another theme is picked.
        assertFalse(theme.themeModePref.isEnabled());

        theme.themePref.performClick();
        ShadowLooper.idleMainLooper();
        // The theme sheet is shown as a fragment tagged with the preference's title, which is how
        // the test finds it.
        ListSheet sheet = (ListSheet) page.getSupportFragmentManager().findFragmentByTag(theme.themePref.getTitle().toString());
        ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", PrefsUtil.getStringOrDefault(context, "theme", "0"));
        assertTrue(theme.themeModePref.isEnabled());

        theme.iconPackPref.performClick();
        // Item 1 of the icon pack dialog is the pack installed above; the summary then shows its
        // name, "Red pack".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(IconPickTest.PACK, PrefsUtil.getStringOrDefault(context, "icon_pack", "default"));
        assertEquals("Red pack", theme.iconPackPref.getSummary().toString());

        theme.findPreference("pref_override_icon_shape").performClick();
        ShadowLooper.idleMainLooper();
        ListView shapes = (ListView) ((IconsBottomSheet) page.getSupportFragmentManager().findFragmentByTag("iconsBottomSheet")).getView();
        shapes.performItemClick(null, 2, 2);
        // The shape sheet stores the value at the same index of R.array.icon_shape_values as the
        // clicked row, here 2.
        assertEquals(context.getResources().getStringArray(R.array.icon_shape_values)[2],
                PrefsUtil.getStringOrDefault(context, "pref_override_icon_shape", ""));

        theme.findPreference("blur").performClick();
        // Clicking "blur" leaves the boolean false.
        assertFalse(PrefsUtil.getBoolean(context, "blur", false));
        theme.findPreference("blur_custom_wallpaper").performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        // A picked file that is no picture keeps the earlier wallpaper and tells so.
        File wallpaper = new File(context.getFilesDir(), "blurCustomWallpaper.png");
        // The existing wallpaper file is seeded so that the test can check it is left as it was
        // after the bad pick.
        Files.write(wallpaper.toPath(), "old wallpaper".getBytes());
        Uri notes = Uri.parse("content://docs/notes.txt");
        // The content URI is answered with plain text, which native decoding cannot read as a
        // picture.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(notes, () -> new ByteArrayInputStream("just text".getBytes()));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(notes));
        // Loading runs behind a progress dialog; the loop waits up to 100 rounds of 20 ms, about
        // two seconds, idling the main looper until the dialog closes.
        for (int i = 0; i < 100 && theme.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(context.getString(R.string.image_load_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("old wallpaper", new String(Files.readAllBytes(wallpaper.toPath())));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemePageTest {
    @Test
    public void themeIconPackAndShapeAreChosenOnTheThemePage() {
        Context context = RuntimeEnvironment.getApplication();
        IconPickTest.installPack(context);
        ClassFragmentSettings page = Robolectric.buildActivity(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(context, LauncherSettingsFragment.class, R.string.theme)).setup().get();
        LauncherSettingsFragment theme = (LauncherSettingsFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_base);
        assertFalse(theme.themeModePref.isEnabled());

        theme.themePref.performClick();
        ShadowLooper.idleMainLooper();
        ListSheet sheet = (ListSheet) page.getSupportFragmentManager().findFragmentByTag(theme.themePref.getTitle().toString());
        ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", PrefsUtil.getStringOrDefault(context, "theme", "0"));
        assertTrue(theme.themeModePref.isEnabled());

        theme.iconPackPref.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(IconPickTest.PACK, PrefsUtil.getStringOrDefault(context, "icon_pack", "default"));
        assertEquals("Red pack", theme.iconPackPref.getSummary().toString());

        theme.findPreference("pref_override_icon_shape").performClick();
        ShadowLooper.idleMainLooper();
        ListView shapes = (ListView) ((IconsBottomSheet) page.getSupportFragmentManager().findFragmentByTag("iconsBottomSheet")).getView();
        shapes.performItemClick(null, 2, 2);
        assertEquals(context.getResources().getStringArray(R.array.icon_shape_values)[2],
                PrefsUtil.getStringOrDefault(context, "pref_override_icon_shape", ""));

        theme.findPreference("blur").performClick();
        assertFalse(PrefsUtil.getBoolean2(context, "blur", false));
        theme.findPreference("blur_custom_wallpaper").performClick();
        assertEquals("image/*", shadowOf(page).getNextStartedActivityForResult().intent.getType());
    }
}

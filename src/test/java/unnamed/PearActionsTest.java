/*
 * Checks that a shortcut made by the PearActions picker drives the launcher: the picker is started
 * as an ACTION_CREATE_SHORTCUT request, its first row is tapped, and the shortcut intent it
 * returns is used to start TellaRia, whose app drawer must then be visible.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.widget.PearActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PearActionsTest {
    @Test
    public void shortcutRunsItsActionInTheLauncher() {
        PearActions picker = Robolectric.buildActivity(PearActions.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A measure and layout pass makes the RecyclerView create the rows that getChildAt reads.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent shortcut = shadowOf(picker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("All apps", shadowOf(picker).getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Starting the launcher with the returned shortcut intent runs its action; for the "All
        // apps" row that shows the apps view.
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class, shortcut).setup().get();
        assertEquals(android.view.View.VISIBLE, launcher.getAppsView().getVisibility());
    }
}

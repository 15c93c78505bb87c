/*
 * Robolectric test that a home item renamed in its edit sheet shows the new label at once, and
 * that the sheet's reset control restores the app's own label after a restart. The edit helper
 * opens that sheet: it long-presses the item, runs the first popup entry, and returns the
 * launcher's current bottom sheet. Each restart builds a new activity that reloads the stored
 * items, so the helper is called on that fresh launcher.
 */
package com.tellaria.tellaria.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.allapps.DrawerTest;
import com.tellaria.tellaria.settings.HiddenAppsTest;
import com.tellaria.tellaria.views.BottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeItemTitleTest {
    // Long press on the home item, Edit in its popup: the item's sheet.
    static BottomSheet edit(Launcher launcher, String label) {
        // DrawerTest.find throws AssertionError when no view has the label, as HomeTouchTest
        // checks with assertThrows, so this also asserts that the item exists.
        View item = DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, label);
        // Lifting over the item itself moves nothing and leaves the popup showing.
        HomeTouchTest.longPress(item, item);
        Menu popup = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The first popup entry is run directly through its item id.
        popup.performIdentifierAction(popup.getItem(0).getItemId(), 0);
        return launcher.getIconSheetUtils().bottomSheet;
    }

    @Test
    public void renamedHomeItemShowsItsNameAtOnceAndItsResetAfterARestartBringsItsOwnBack() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        HomeTouchTest.openDrawer(launcher);
        // Dropping Mail from the drawer onto the workspace puts it on the home screen, where the
        // next activity finds it.
        HomeTouchTest.longPress(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail"), launcher.getWorkspace());

        launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        BottomSheet sheet = edit(launcher, "Mail");
        ((EditText) sheet.findViewById(R.id.dialog_edit_text)).setText("Post");
        // A Back key release on the sheet closes it and keeps the typed name; the next find needs
        // no restart.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Post");

        // Idling the model's worker looper runs its pending work, so the restart below reloads the
        // stored name.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        // Reset on the renamed item's sheet must bring back the app's own label, "Mail".
        edit(launcher, "Post").findViewById(R.id.reset_default).performClick();
        DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Mail");
    }
}

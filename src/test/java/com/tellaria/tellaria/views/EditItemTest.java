/*
 * Tests the edit sheet the launcher opens for a shortcut, and the pops sheet that a "pop" swipe
 * action opens. click finds a preference in an android.preference screen by key and fires the
 * screen's item click at that adapter position. The first test uses it to hide the app and pick
 * swipe actions. The second opens sheets while others are open or just closed, and checks that
 * they replace each other instead of stacking.
 */
package com.tellaria.tellaria.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.launcher3.LauncherSettings;
import com.android.launcher3.ShortcutInfo;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class EditItemTest {
    static void click(PreferenceScreen screen, String key) {
        // Every row whose key matches is clicked, and the row's index in the root adapter is the
        // position passed to onItemClick.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++)
            if (((Preference) screen.getRootAdapter().getItem(i)).getKey().equals(key)) screen.onItemClick(null, null, i, 0);
    }

    @Test
    public void sheetRenamesSetsSwipeActionAndHidesApp() throws Exception {
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        ShortcutInfo item = new ShortcutInfo();
        item.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        item.title = "Clock";
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(clock);
        item.iconBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        launcher.startEdit(item);

        // The open sheet is reachable through the launcher's icon sheet helper while it is shown;
        // closing it sets this field to null, as the last assertion checks.
        BottomSheet sheet = launcher.getIconSheetUtils().bottomSheet;
        EditText text = sheet.findViewById(R.id.dialog_edit_text);
        assertEquals("Clock", text.getText().toString());
        BottomSheet.BottomSheetFragment prefs = (BottomSheet.BottomSheetFragment) launcher.getFragmentManager().findFragmentById(R.id.sheet_prefs);
        click(prefs.getPreferenceScreen(), "hide_app");
        // Hiding stores the component's toString form in the same set the hidden-apps screen uses.
        assertTrue(PrefsUtil.getStringSet(launcher, "hidden_apps_set").contains(clock.toString()));

        click(prefs.getPreferenceScreen(), "swipeupaction");
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ShortcutsApps.class.getName(), picker.getComponent().getClassName());
        ShortcutsApps apps = Robolectric.buildActivity(ShortcutsApps.class, picker).setup().get();
        Intent pick = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(launcher, TellaRia.class));
        // returnResult hands the picked intent back. The swipe action stays empty until the result
        // reaches the item, so the loop gives it up to 50 rounds of 20 ms, idling the main looper
        // each time.
        apps.returnResult(pick);
        for (int i = 0; i < 50 && item.swipeAction.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The action is stored as the picked intent's URI string.
        assertEquals(pick.toUri(0), item.swipeAction);

        // the swipe-action list also offers the shortcut's popup widget
        click(prefs.getPreferenceScreen(), "swipeupaction");
        ListView actions = Robolectric.buildActivity(ShortcutsApps.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.list);
        // The last row of the action list is the popup widget choice, stored as the literal "pop".
        actions.performItemClick(actions, actions.getCount() - 1, 0);
        for (int i = 0; i < 50 && !item.swipeAction.equals("pop"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("pop", item.swipeAction);
        assertEquals("Popup widget", prefs.findPreference("swipeupaction").getSummary().toString());

        text.setText("Alarm");
        // Releasing the back key on the sheet closes it and keeps the typed text as the item's
        // custom title.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Alarm", item.customTitle);
        assertNull(launcher.getIconSheetUtils().bottomSheet);
    }

    @Test
    public void sheetsOpenAgainWhileOpenOrJustClosed() {
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        ShortcutInfo item = new ShortcutInfo();
        item.title = "Clock";
        item.iconBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        item.swipeAction = "pop";
        launcher.startEdit(item);
        BottomSheet first = launcher.getIconSheetUtils().bottomSheet;
        launcher.startEdit(item);
        // Opening a second edit sheet detaches the first one instead of stacking it.
        assertNull(first.getParent());
        launcher.getIconSheetUtils().bottomSheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        launcher.startEdit(item);
        // The pops sheet closes the edit sheet; opened again, it takes the place of the open one.
        launcher.onItemSwipe(item);
        // A "pop" swipe action shuts the edit sheet before it shows the pops sheet.
        assertNull(launcher.getIconSheetUtils().bottomSheet);
        // The drag layer's child count is taken while one pops sheet is shown; a second swipe must
        // replace it, which leaves the count unchanged.
        int shown = launcher.getDragLayer().getChildCount();
        launcher.onItemSwipe(item);
        assertEquals(shown, launcher.getDragLayer().getChildCount());
    }
}

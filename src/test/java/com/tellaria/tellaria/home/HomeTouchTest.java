/*
 * Robolectric tests of home-screen touch: swipes, taps, double taps, long-press drags from the
 * drawer to the home screen or dock, and Back. Other tests cover settings that move or hide the
 * caret, colour the status bar, or hide the page indicator. The static gesture helpers build
 * MotionEvent sequences and run main-looper time; HomeItemTitleTest also uses them. start()
 * commits string preferences given as key/value pairs and then builds the activity. Several tests
 * idle LauncherModel's worker looper before calling start() again, so a fresh activity reloads the
 * stored changes.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.allapps.AppsPagedView;
import com.tellaria.tellaria.allapps.DrawerTest;
import com.tellaria.tellaria.preference.SheetListPreference;
import com.tellaria.tellaria.settings.ClassFragmentSettings;
import com.tellaria.tellaria.settings.DesktopSettingsFragment;
import com.tellaria.tellaria.settings.HiddenAppsTest;
import com.tellaria.tellaria.views.BottomSheet;
import com.tellaria.tellaria.widget.Pops;
import com.tellaria.tellaria.widget.PopsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTouchTest {
    // A finger on the launcher's window from (x0, y0) to (x1, y1) in 50 ms; then 100 ms pass.
    public static void swipe(Activity launcher, float x0, float y0, float x1, float y1) {
        View window = launcher.getWindow().getDecorView();
        // All events share down time t, and event times step 10 ms apart; the looper is not
        // advanced until the gesture ends.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps: a swipe from y 600 to y 400 moves through 560, 520, 480, 440 and
            // 400.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs 100 ms of posted main-looper work, so callbacks and short animations finish before
        // the caller checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Window coordinates of the view's centre, used as touch positions: a view at (10, 20), 100 x
     * 40, gives (60, 40).
     */
    public static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    public static void tap(View view) {
        float[] c = center(view);
        // A zero-length swipe, so the up comes 50 ms after the down at the same point.
        swipe((Activity) view.getContext(), c[0], c[1], c[0], c[1]);
    }

    // A finger held on the view past the long-press time, then moved over the other view in 50 ms and lifted there.
    public static void longPress(View view, View liftOver) {
        float[] to = center(liftOver);
        longPress(view, to[0], to[1]);
    }

    // ... or moved to and lifted at (x, y) in the window.
    public static void longPress(View view, float x, float y) {
        float[] from = center(view);
        long t = SystemClock.uptimeMillis();
        // Unlike swipe, events go to the view's root view.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // One second of looper time passes the platform's default long-press timeout before any
        // move is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Move and up times come from uptimeMillis after the idle, so they follow the long press;
        // the down time stays t.
        for (int i = 1; i <= 5; i++) view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 10 * i,
                MotionEvent.ACTION_MOVE, from[0] + (x - from[0]) * i / 5, from[1] + (y - from[1]) * i / 5, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // A tap on the caret, and the drawer's opening run.
    public static void openDrawer(Launcher launcher) {
        tap(launcher.findViewById(R.id.all_apps_handle));
        // 500 ms lets the drawer's opening run finish, so its views are laid out before callers
        // search them.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static ActivityController<TellaRia> start(String... prefs) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < prefs.length; i += 2) editor.putString(prefs[i], prefs[i + 1]);
        editor.commit();
        // Returns the controller, so a test can send later lifecycle events such as a new intent.
        return Robolectric.buildActivity(TellaRia.class).setup();
    }

    @Test
    public void swipesDoubleTapAndHomeRunTheirActions() {
        ActivityController<TellaRia> ac = start("double_tap_gesture_action", "show_settings", "gesture_left", "hidden_room",
                "home_button_action", "open_app_drawer");
        Launcher launcher = ac.get();
        View home = launcher.getWorkspace();
        float x = home.getWidth() / 2f, y = home.getHeight() / 2f;
        // An upward swipe through the workspace centre opens the drawer.
        swipe(launcher, x, y + 100, x, y - 100);
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        // Back closes the drawer before the next gestures run.
        launcher.onBackPressed();

        // Two taps in a row make the double tap; each tap already idles 100 ms.
        tap(home);
        tap(home);
        assertEquals("com.tellaria.tellaria.settings.Settings", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A left-to-right swipe runs the action stored under gesture_left.
        swipe(launcher, x - 100, y, x + 100, y);
        assertEquals("com.tellaria.tellaria.allapps.HiddenSpace", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A home intent arriving while the window has focus runs home_button_action, which opens
        // the drawer.
        ac.windowFocusChanged(true).newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
    }

    @Test
    public void tapsAboveTheDockReachTheDateAndTheSearchWidget() {
        Launcher launcher = start("search_engine", "duckduckgo").get();
        // tap dispatches through the window, so the clock must receive touches and not be covered
        // by another layer.
        tap(launcher.findViewById(R.id.clock));
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertTrue(calendar.getDataString().startsWith("content://com.android.calendar/time/"));
        tap(launcher.findViewById(R.id.search_button_container));
        assertEquals("https://duckduckgo.com", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void caretOpensTheDrawerWithOneDotPerPageThatAnItemDragLeavesStill() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        HiddenAppsTest.install("com.example.camera", "Camera");
        HiddenAppsTest.install("com.example.calendar", "Calendar");
        // With this grid value and three installed apps the drawer has two pages, and the
        // indicator shows one marker per page.
        Launcher launcher = start("portrait_drawer_grid", "2|2").get();
        openDrawer(launcher);
        AppsPagedView pages = launcher.findViewById(R.id.apps_pages_pane);
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        assertEquals(2, pages.getPageCount());
        assertEquals(2, (int) ReflectionHelpers.getField(launcher.getAppsView().getPageIndicator(), "mMarkers"));
        // An app dragged sideways out of it to the dock leaves it on its first page.
        longPress(DrawerTest.find(pages.getPageAt(0), BubbleTextView.class, "Camera"), launcher.findViewById(R.id.dock_pager));
        openDrawer(launcher);
        // Scroll 0 means the drawer reopened on its first page.
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void drawerAppDroppedOnTheHomeScreenStaysOpensItsEditSheetAndSwipesToItsPops() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        Launcher launcher = start().get();
        openDrawer(launcher);
        // Lifted over the workspace, Mail is dropped there, and the next start() reloads it.
        longPress(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail"), launcher.getWorkspace());

        // The restart stores lockdesktop as the down-gesture action.
        launcher = start("down_gesture_action", "lockdesktop").get();
        View mail = DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Mail");
        tap(mail);
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // Locked by its gesture action, the home screen keeps its items in their cells.
        launcher.onGesture("down_gesture_action");
        // The row is read before the drag, so a move would show as a changed cellY.
        int row = ((ItemInfo) mail.getTag()).cellY;
        longPress(mail, launcher.findViewById(R.id.clock));
        assertEquals(row, ((ItemInfo) mail.getTag()).cellY);
        Menu popup = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The first popup entry opens the edit sheet, as in HomeItemTitleTest.edit.
        popup.performIdentifierAction(popup.getItem(0).getItemId(), 0);
        assertEquals("Mail", ((EditText) launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.dialog_edit_text)).getText().toString());
        // An app on the home screen can be hidden from its sheet.
        assertNotNull(((BottomSheet.BottomSheetFragment) launcher.getFragmentManager().findFragmentById(R.id.sheet_prefs)).findPreference("hide_app"));
        // "Popup widget" chosen in the sheet's swipe-action picker (EditItemTest) sets "pop" so.
        launcher.getIconSheetUtils().setSwipeAction("pop");
        // Flushes the model's write, so the restart sees the swipe action.
        shadowOf(LauncherModel.getWorkerLooper()).idle();

        launcher = start().get();
        float[] c = center(DrawerTest.find(launcher.getWorkspace(), BubbleTextView.class, "Mail"));
        // A 100 px upward swipe starting on Mail runs its swipe action, which adds a Pops view as
        // the drag layer's last child.
        swipe(launcher, c[0], c[1], c[0], c[1] - 100);
        assertTrue(launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1) instanceof Pops);
        // The widget picked for it stays with the item.
        ComponentName widget = PopsTest.installWidget(launcher).provider;
        launcher.findViewById(R.id.pops_edit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        launcher = start().get();
        swipe(launcher, c[0], c[1], c[0], c[1] - 100);
        // After a restart the pops fragment reports the same provider, so the choice was stored
        // with the item.
        assertEquals(widget, ((PopsFragment) launcher.getFragmentManager().findFragmentById(R.id.pops_host_view)).widgetProvider);
    }

    @Test
    public void drawerAppDroppedOnTheDockStandsInItsCellAboveTheSearchBarAndStarts() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        // Four dock icons give each dock cell a quarter of the width of the hotseat's shortcut
        // area, as checked below.
        Launcher launcher = start("dock_icon_count", "4").get();
        openDrawer(launcher);
        longPress(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail"), launcher.findViewById(R.id.dock_pager));
        // Drains posted layout work before the dock is measured.
        ShadowLooper.idleMainLooper();
        View mail = DrawerTest.find(launcher.findViewById(R.id.dock_pager), BubbleTextView.class, "Mail");
        View bar = launcher.findViewById(R.id.dock_qsb);
        assertEquals(launcher.getHotseat().getLayout().getShortcutsAndWidgets().getWidth() / 4, mail.getWidth());
        // Mail's bottom edge must be at or above the search bar's top edge.
        assertTrue(center(mail)[1] + mail.getHeight() / 2f <= center(bar)[1] - bar.getHeight() / 2f);
        tap(mail);
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        launcher = start().get();
        // After a reload, Mail is stored in column 2 of the dock.
        assertEquals(2, ((ItemInfo) DrawerTest.find(launcher.findViewById(R.id.dock_pager), BubbleTextView.class, "Mail").getTag()).cellX);
    }

    @Test
    public void storedStatusBarColourAndIndicatorStyleHoldAfterARestart() {
        // Default settings leave the status bar colour 0, fully transparent.
        assertEquals(0, start().get().getWindow().getStatusBarColor());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("transparent_status_bar", false).putInt("status_bar_color", 0xFF336699).putBoolean("show_status_bar", false).commit();
        Launcher launcher = start("page_indicator_style", "1").get();
        assertEquals(0xFF336699, launcher.getWindow().getStatusBarColor());
        // With show_status_bar false the window carries FLAG_FULLSCREEN.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Indicator style "1" hides the workspace page indicator.
        assertEquals(View.GONE, launcher.getWorkspace().getPageIndicator().getVisibility());
    }

    @Test
    public void longPressLiftedInPlaceDropsNothingAndKeepsThePopupAMovedOneClosesItAndDropsOnTheNearestFreeCell() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        HiddenAppsTest.install("com.example.camera", "Camera");
        Launcher launcher = start().get();
        View home = launcher.getWorkspace(), caret = launcher.findViewById(R.id.all_apps_handle);
        tap(caret);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View mail = DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail");
        // Lifted where it started: the popup shows, the drawer stays open, and nothing is dropped.
        longPress(mail, mail);
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        // find throws AssertionError when the label is absent, which shows no drop took place.
        assertThrows(AssertionError.class, () -> DrawerTest.find(home, BubbleTextView.class, "Mail"));

        // Lifted over the home screen: the popup closes and Mail is dropped there.
        longPress(mail, home);
        assertFalse(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        tap(caret);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        longPress(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Camera"), home);
        ItemInfo a = (ItemInfo) DrawerTest.find(home, BubbleTextView.class, "Mail").getTag();
        ItemInfo b = (ItemInfo) DrawerTest.find(home, BubbleTextView.class, "Camera").getTag();
        // Manhattan distance 1 means Camera lies in a cell next to Mail: Mail at (0, 0) and Camera
        // at (1, 0) give 1 + 0 = 1.
        assertEquals(1, Math.abs(a.cellX - b.cellX) + Math.abs(a.cellY - b.cellY));
    }

    @Test
    public void backClosesTheTopmostSheetThenTheDrawer() {
        HiddenAppsTest.install("com.example.mail", "Mail");
        Launcher launcher = start().get();
        openDrawer(launcher);
        View mail = DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Mail");
        longPress(mail, mail);
        Menu popup = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        popup.performIdentifierAction(popup.getItem(0).getItemId(), 0);
        View sheet = launcher.getIconSheetUtils().bottomSheet;
        // The first Back removes only the edit sheet from its parent; the second Back closes the
        // drawer.
        launcher.onBackPressed();
        assertNull(sheet.getParent());
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.getAppsView().getVisibility());
    }

    @Test
    public void swipeUpFromTheDockOpensTheDrawer() {
        Launcher launcher = start().get();
        float[] c = center(launcher.getHotseat());
        // A 200 px upward swipe starting at half the dock centre's x coordinate.
        swipe(launcher, c[0] / 2, c[1], c[0] / 2, c[1] - 200);
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
    }

    @Test
    public void caretFollowsDesktopSettingsLiveAndAfterRestart() {
        Launcher launcher = start().get();
        View caret = launcher.findViewById(R.id.all_apps_handle);
        // Baseline margin under default preferences, before any settings change.
        int margin = ((FrameLayout.LayoutParams) caret.getLayoutParams()).bottomMargin;
        // A separate settings activity; its changes reach the running launcher through shared
        // preferences, checked without a restart.
        ClassFragmentSettings settings = Robolectric.buildActivity(ClassFragmentSettings.class, ClassFragmentSettings.createIntent(
                launcher, DesktopSettingsFragment.class, R.string.desktop)).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content_base);
        ((TwoStatePreference) page.findPreference("show_caret")).setChecked(false);
        assertEquals(View.GONE, caret.getVisibility());
        ((SheetListPreference) page.findPreference("page_indicator_style")).setValue("1");
        // Indicator style "1" raises the caret by the rounded-rect radius.
        assertEquals(margin + launcher.getResources().getDimensionPixelSize(R.dimen.bg_round_rect_radius),
                ((FrameLayout.LayoutParams) caret.getLayoutParams()).bottomMargin);

        // A fresh launcher must keep the caret hidden.
        launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.all_apps_handle).getVisibility());
    }
}

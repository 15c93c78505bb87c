/*
 * Robolectric tests for custom drawer icons and titles. installPack fakes an icon pack app: a
 * package that answers the themes intent, plus a Resources subclass that the shadow package
 * manager hands out for it. The tests drive the edit sheet, IconPackSuggestions,
 * IconPickerActivity and the theme settings page against that pack. restart() rebuilds the
 * launcher with its app state cleared, to show what was persisted. drawerIcon and middle read back
 * drawer bitmaps, and waitFor polls work done off the UI thread. A red pixel marks the pack's icon
 * and a blue one the gallery picture, while a bitmap equal to the saved original shows a reset.
 */
package com.tellaria.tellaria.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherSettings;
import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.allapps.DrawerTest;
import com.tellaria.tellaria.home.HomeTouchTest;
import com.tellaria.tellaria.settings.ClassFragmentSettings;
import com.tellaria.tellaria.settings.HiddenAppsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;

import unnamed.LauncherSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class IconPickTest {
    /**
     * The pack's package name, used by installPack, by getResourceName, and in the check on the
     * picker's "package" extra.
     */
    public static final String PACK = "com.example.redpack";

    /** The icon pack app's resources: an appfilter giving the clock app the drawable "clock_red". */
    static class PackResources extends Resources {
        /**
         * The base's assets, metrics and configuration give the superclass real values; the
         * overrides below answer every lookup by name.
         */
        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // ("appfilter", "xml") gives 1, "clock_red" of any other type gives 2, and every other
            // pair gives 0, the value Android uses for "no resource". For example,
            // getIdentifier("clock_red", "drawable", PACK) returns 2.
            return type.equals("xml") ? (name.equals("appfilter") ? 1 : 0) : name.equals("clock_red") ? 2 : 0;
        }

        @Override
        public XmlResourceParser getXml(int id) {
            try {
                XmlPullParser p = Xml.newPullParser();
                // The id is ignored: every call returns a fresh parser over one appfilter entry,
                // which maps the clock's Main component to clock_red.
                p.setInput(new StringReader("<resources><item component=\"ComponentInfo{com.example.clock/com.example.clock.Main}\" drawable=\"clock_red\"/></resources>"));
                // An XmlPullParser is not an XmlResourceParser, so a dynamic proxy forwards each
                // call to it. The exception is close(), which only XmlResourceParser declares, so
                // the proxy answers it with null instead of invoking it on the pull parser.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{XmlResourceParser.class},
                        (o, m, a) -> m.getName().equals("close") ? null : m.invoke(p, a));
            } catch (Exception e) {
                // The checked exception from the parser setup is wrapped because getXml declares
                // none.
                throw new RuntimeException(e);
            }
        }

        @Override
        public Drawable getDrawable(int id) {
            // Every id gives a new 48x48 bitmap filled with red, so tests check a pixel for
            // Color.RED rather than comparing bitmap objects.
            Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            return new BitmapDrawable(this, red);
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            // Themed lookups return the same red bitmap as the plain one.
            return getDrawable(id);
        }

        /** The drawable as the pack's PNG file. */
        @Override
        public InputStream openRawResource(int id, TypedValue value) {
            // PNG is lossless, so the quality argument of 100 has no effect, and decoding these
            // bytes gives the same red pixels.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ((BitmapDrawable) getDrawable(id)).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
            return new ByteArrayInputStream(png.toByteArray());
        }

        @Override
        public String getResourceName(int id) {
            // Every id maps to the same name, so any icon the launcher saves from this pack reads
            // back as the pack's clock_red.
            return PACK + ":drawable/clock_red";
        }
    }

    /**
     * The fake pack needs three registrations: the package, so it has the label "Red pack"; a
     * resolve entry for the "org.adw.launcher.THEMES" intent, so queries for packs list it; and a
     * resources entry, so the shadow package manager returns PackResources for PACK.
     */
    public static void installPack(Context context) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = PACK;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = PACK;
        pi.applicationInfo.nonLocalizedLabel = "Red pack";
        shadowOf(context.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PACK;
        ri.activityInfo.name = PACK + ".Main";
        ri.activityInfo.applicationInfo = pi.applicationInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), ri);
        ShadowPackageManager.resources.put(PACK, new PackResources(context.getResources()));
    }

    /**
     * Polls up to 100 times, each time sleeping 20 ms and then running queued and delayed UI
     * tasks, about 2 s in all. It returns quietly on timeout and leaves the failure to the next
     * assertion.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    @Test
    public void iconFromPackIsPickedAndApplied() throws Exception {
        // The pack is installed before the launcher is built, so the launcher's first load already
        // sees it.
        installPack(RuntimeEnvironment.getApplication());
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        AppInfo item = new AppInfo(LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
        item.title = "Clock";
        item.componentName = new ComponentName("com.example.clock", "com.example.clock.Main");
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(item.componentName);
        // A blank 4x4 bitmap, so a red pixel at (2, 2) later can only come from the applied pack
        // icon.
        item.iconBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        launcher.startEdit(item);
        // The icon button of the edit sheet starts IconPackSuggestions; the test captures that
        // intent and builds the activity from it.
        launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.dialog_edit_icon).performClick();

        Intent suggestions = shadowOf(launcher).getNextStartedActivity();
        IconPackSuggestions packs = Robolectric.buildActivity(IconPackSuggestions.class, suggestions).setup().get();
        RecyclerView grid = packs.findViewById(R.id.iconpacks_grid);
        // Three rows are expected: the one installed pack, checked next, and two further sources.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Red pack", packs.packItems.get(0).label.toString());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The picker intent is read from the launcher's shadow, so the row click starts it for a
        // result from the launcher; it must name the pack in its "package" extra.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(PACK, pick.getStringExtra("package"));
        IconPickerActivity picker = Robolectric.buildActivity(IconPickerActivity.class, pick).setup().get();
        // Icon pages fill in off the UI thread, so the test waits first for the pager's adapter
        // and then for the first page's children.
        waitFor(() -> picker.viewPager.getAdapter() != null);
        ViewGroup page = (ViewGroup) ((androidx.fragment.app.Fragment) picker.viewPager.getAdapter().instantiateItem(picker.viewPager, 0)).getView();
        waitFor(() -> page != null && page.getChildCount() > 0);
        // Menu item 1 is clicked before the search field is used. Typing "red" must then leave
        // exactly one match, the pack's clock_red.
        shadowOf(picker).clickMenuItem(1);
        picker.iconsSearch.searchInput.setText("red");
        assertEquals(1, picker.iconsSearch.adapter.items.size());
        // Clicking the first icon on the page applies it. The item's own bitmap must then turn
        // red, and the sheet must report a custom icon.
        page.getChildAt(0).performClick();

        assertEquals(Color.RED, item.iconBitmap.getPixel(2, 2));
        assertTrue(launcher.getIconSheetUtils().hasCustomIcon(item));
    }

    static Bitmap drawerIcon(TellaRia launcher, String label) {
        // The label finds the drawer's BubbleTextView, and its top compound drawable (index 1)
        // must be a FastBitmapDrawable.
        TextView app = DrawerTest.find(launcher.findViewById(R.id.apps_pages_pane), BubbleTextView.class, label);
        return ((FastBitmapDrawable) app.getCompoundDrawables()[1]).getBitmap();
    }

    static int middle(Bitmap icon) {
        // Samples the centre pixel, (24, 24) for a 48x48 icon. The test icons are single-colour
        // fills, so one pixel tells red, blue or the original apart.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    // The launcher as a new process starts it (its edits written), drawer open.
    static TellaRia restart() {
        // Draining the model's worker looper first lets pending writes finish. Clearing
        // LauncherAppState.sInstance then makes the new activity build fresh app state from
        // storage instead of reusing what is in memory.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        // The drawer is shown and idled, so drawerIcon and edit can find apps in it at once.
        launcher.showAppsView(false, false);
        DrawerTest.idle();
        return launcher;
    }

    static LauncherSettingsFragment themePage() {
        // Opens the theme settings screen through ClassFragmentSettings and returns its fragment,
        // so tests can click iconPackPref.
        ClassFragmentSettings page = Robolectric.buildActivity(ClassFragmentSettings.class, ClassFragmentSettings.createIntent(
                RuntimeEnvironment.getApplication(), LauncherSettingsFragment.class, R.string.theme)).setup().get();
        return (LauncherSettingsFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_base);
    }

    // The drawer app's sheet (as Edit in its popup opens it, DrawerTest): its title field.
    static EditText edit(TellaRia launcher, String label) {
        // The drawer view's tag is the app's ItemInfo, which startEdit needs; the sheet's title
        // field is returned so callers can type a new name.
        launcher.startEdit((ItemInfo) DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, label).getTag());
        return launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.dialog_edit_text);
    }

    static IconPackSuggestions iconSources(TellaRia launcher) {
        // An edit sheet must already be open; its icon button starts IconPackSuggestions, which is
        // built from the captured intent.
        launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.dialog_edit_icon).performClick();
        return Robolectric.buildActivity(IconPackSuggestions.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editedNamesAndIconsStayAfterARestartAndAPackChangeTillReset() throws Exception {
        installPack(RuntimeEnvironment.getApplication());
        // Both apps are installed before restart() so the first load lists them in the drawer.
        HiddenAppsTest.install("com.example.clock", "Clock");
        HiddenAppsTest.install("com.example.mail", "Mail");
        TellaRia launcher = restart();
        // Mail's original icon is kept so the reset at the end can be compared against it pixel
        // for pixel.
        Bitmap mail = drawerIcon(launcher, "Mail");
        // Mail: renamed "Post", a blue picture from the gallery.
        edit(launcher, "Mail").setText("Post");
        ((RecyclerView) iconSources(launcher).findViewById(R.id.iconpacks_grid)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 of the sources grid starts a picture pick for a result. The test registers a 48x48
        // blue PNG at a content Uri and returns that Uri as the result's data.
        Bitmap blue = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/blue");
        shadowOf(launcher.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The edited item is the AppInfo whose bitmap is replaced from the picture off the UI
        // thread, hence the wait for a blue centre.
        AppInfo edited = (AppInfo) launcher.getIconSheetUtils().editedItem;
        waitFor(() -> middle(edited.iconBitmap) == Color.BLUE);
        // The picked picture shows at once in the sheet and the drawer, and the drawer's apps still start.
        assertEquals(Color.BLUE, middle(((BitmapDrawable) ((ImageView) launcher.findViewById(R.id.dialog_edit_icon)).getDrawable()).getBitmap()));
        // A back key-up closes the sheet, after which the drawer must list the app under the new
        // title "Post".
        launcher.getIconSheetUtils().bottomSheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        DrawerTest.idle();
        HomeTouchTest.tap(DrawerTest.find(launcher.getAppsView(), BubbleTextView.class, "Post"));
        // Tapping "Post" must still start the mail package, so renaming leaves the launch intent
        // alone.
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(Color.BLUE, middle(drawerIcon(launcher, "Post")));
        // Clock: the pack's icon, among its similar icons (its own first).
        edit(launcher, "Clock");
        IconPackSuggestions sources = iconSources(launcher);
        // The similar-icons adapter is filled asynchronously. Position 0 holds the app's own icon,
        // so selecting 1 picks the pack's red one.
        waitFor(() -> sources.similarAdapter != null);
        sources.similarAdapter.onIconSelected(1);

        // After the restart both edits must be read back: Post stays blue and Clock stays red.
        launcher = restart();
        assertEquals(Color.BLUE, middle(drawerIcon(launcher, "Post")));
        assertEquals(Color.RED, middle(drawerIcon(launcher, "Clock")));
        LauncherSettingsFragment theme = themePage();
        theme.iconPackPref.performClick();
        // Choosing item 1, the pack, must leave Mail's custom blue icon in place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Color.BLUE, middle(drawerIcon(launcher, "Post")));
        // Reset: Mail's own title and icon (the pack has none for it), also after a restart.
        edit(launcher, "Post");
        // Reset must bring back Mail's title and original bitmap, both at once and after another
        // restart.
        launcher.getIconSheetUtils().bottomSheet.findViewById(R.id.reset_default).performClick();
        DrawerTest.idle();
        assertTrue(mail.sameAs(drawerIcon(launcher, "Mail")));
        assertTrue(mail.sameAs(drawerIcon(restart(), "Mail")));
    }

    @Test
    public void packChosenOnThemePageGivesDrawerItsIconsAndDefaultTakesThemBack() {
        installPack(RuntimeEnvironment.getApplication());
        HiddenAppsTest.install("com.example.clock", "Clock");
        HiddenAppsTest.install("com.example.mail", "Mail");
        TellaRia launcher = restart();
        // The originals are kept so the test can check that choosing the pack changes only Clock,
        // the one app its appfilter covers, and that item 0 restores Clock's own icon.
        Bitmap clock = drawerIcon(launcher, "Clock"), mail = drawerIcon(launcher, "Mail");
        LauncherSettingsFragment theme = themePage();

        theme.iconPackPref.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Color.RED, middle(drawerIcon(launcher, "Clock")));
        assertTrue(mail.sameAs(drawerIcon(launcher, "Mail")));

        theme.iconPackPref.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(clock.sameAs(drawerIcon(launcher, "Clock")));
    }
}

// Stand-in for the launcher base's Launcher activity (another program): the members the app calls.
package com.android.launcher3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.allapps.AllAppsTransitionController;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.model.ModelWriter;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.allapps.AppsPagedContainer;
import com.tellaria.tellaria.allapps.FloatingSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DrawerItemsManager;
import unnamed.FolderLoader;
import unnamed.GestureActionHelper;
import unnamed.GroupLoader;
import unnamed.LauncherIconEditor;
import unnamed.PrefsUtil;
import unnamed.WallpaperBlur;

public class Launcher extends Activity {
    private DeviceProfile mDeviceProfile;
    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private DrawerItemsManager mDrawerLoader;
    private List<AppInfo> mApps = new ArrayList<>();
    private boolean mRestart;
    public LauncherIconEditor iconSheetUtils;
    private AllAppsTransitionController mAllAppsController;
    private boolean mRebind;
    private final ArrayList<DeviceProfile.OnDeviceProfileChangeListener> mDpListeners = new ArrayList<>();
    private WallpaperBlur mBlur;
    private AppsPagedContainer mAppsView;
    private FloatingSearch mFloatingSearch;
    private final AllAppsStore mAppsStore = new AllAppsStore();
    private final DragController mDragController = new DragController();
    private GroupLoader mGroupLoader;
    private final ArrayList<ComponentName> mRecentApps = new ArrayList<>();
    private FolderLoader mFolderLoader;
    private final LauncherStateManager mStateManager = new LauncherStateManager();
    // The dock's and the home icons' options are read when the home screen is built: a change builds it again when
    // the launcher is back in front.
    private final SharedPreferences.OnSharedPreferenceChangeListener mHomeOptions = (prefs, key) -> {
        if (key != null && key.matches("show_dock|dock_icon_count|dock_show_icon_label|dock_width_margin_scale|searchbar|dock_style|homescreen_icon_size|desktop_show_icon_label|desktop_two_lines|desktop_shadow|desktop_text_color|desktop_icon_text_size")) mRestart = true;
    };

    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher)) context = ((ContextWrapper) context).getBaseContext();
        return (Launcher) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        app.setLauncher(this);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        iconSheetUtils = new LauncherIconEditor(this);
        reloadApps();
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mWorkspace.bindItems();
        mAppsView = findViewById(R.id.apps_view);
        mFloatingSearch = findViewById(R.id.floating_search);
        mAppsStore.addUpdateListener(mFloatingSearch);
        mAppsView.refreshAppLists();
        // The caret is the all-apps handle: a tap opens the drawer; "show_caret" off takes it away.
        findViewById(R.id.all_apps_handle).setOnClickListener(v -> showAppsView(true, false));
        if (!Utilities.getPrefs(this).getBoolean("show_caret", true)) getAllAppsController().destroyCaret();
        setSb(true);
        reloadPageIndicators();
        Utilities.getPrefs(this).registerOnSharedPreferenceChangeListener(mHomeOptions);
    }

    // Back closes the topmost open sheet, else the floating search, else the drawer.
    @Override
    public void onBackPressed() {
        WidgetsBottomSheet sheet = AbstractFloatingView.getTopOpenView(this);
        if (sheet != null) sheet.close(true);
        else if (mFloatingSearch.getVisibility() == View.VISIBLE) mFloatingSearch.animateHide(0, 0);
        else showWorkspace();
    }

    // Home pressed while the home screen is in front: the first page of the home screen and the dock when
    // "home_button_default_screen" is on, then the home button's action.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!Intent.ACTION_MAIN.equals(intent.getAction()) || !hasWindowFocus()) return;
        if (Utilities.getPrefs(this).getBoolean("home_button_default_screen", true)) new GestureActionHelper(this).handleGestureAction("default_page");
        onGesture("home_button_action");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.getPrefs(this).unregisterOnSharedPreferenceChangeListener(mHomeOptions);
        LauncherAppState.getInstance(this).setLauncher(null);
    }

    // Public as in the base: pickers hand their results to the launcher through it.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRestart) {
            mRestart = false;
            recreate();
        } else if (mRebind) {
            mRebind = false;
            reloadApps();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDeviceProfile = LauncherAppState.getIDP(this).getDeviceProfile(this);
        for (DeviceProfile.OnDeviceProfileChangeListener l : mDpListeners) l.onDeviceProfileChanged(mDeviceProfile);
    }

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mDpListeners.add(listener);
    }

    public void removeOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mDpListeners.remove(listener);
    }

    public boolean isInMultiWindowModeCompat() { return isInMultiWindowMode(); }

    public boolean hasStoragePermission() {
        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // The calendar app at today.
    public void showCalendar() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                    .appendPath(Long.toString(System.currentTimeMillis())).build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // The blurred wallpaper while setting "blur" is on and a wallpaper could be blurred, else null.
    public WallpaperBlur getBlurredWall() {
        if (mBlur == null && PrefsUtil.getBoolean(this, "blur", false)) mBlur = new WallpaperBlur(this);
        return mBlur != null && mBlur.blurEnabled && mBlur.blurredBitmap != null ? mBlur : null;
    }

    public DeviceProfile getDeviceProfile() { return mDeviceProfile; }
    public DragLayer getDragLayer() { return mDragLayer; }
    public Workspace getWorkspace() { return mWorkspace; }
    public Hotseat getHotseat() { return mHotseat; }
    public IconCache getIconCache() { return LauncherAppState.getInstance(this).getIconCache(); }
    public LauncherIconEditor getIconSheetUtils() { return iconSheetUtils; }
    public ModelWriter getModelWriter() { return LauncherAppState.getInstance(this).getModel().getWriter(); }

    public DrawerItemsManager getDrawerLoader() {
        if (mDrawerLoader == null) {
            mDrawerLoader = new DrawerItemsManager(this);
            mDrawerLoader.loadItems();
        }
        return mDrawerLoader;
    }

    public List<AppInfo> getApps() { return mApps; }
    public AllAppsStore getAppsStore() { return mAppsStore; }
    public AppsPagedContainer getAppsView() { return mAppsView; }
    public FloatingSearch getFloatingSearch() { return mFloatingSearch; }
    public DragController getDragController() { return mDragController; }
    public void showAppsView(boolean animated, boolean focusSearch) {
        if (focusSearch) {
            openSheet(null);
            return;
        }
        mAppsView.resetScrollAndSearch();
        mAppsView.refreshPages();
        mAppsView.setVisibility(View.VISIBLE);
        if (animated) getAllAppsController().animateOpen(mAppsView, mDragLayer.getHeight());
    }

    public void showWorkspace() {
        mAppsView.setVisibility(View.GONE);
    }

    // Opens the floating search from the tapped view (or the corner).
    public void openSheet(View view) {
        mFloatingSearch.setVisibility(View.VISIBLE);
        mFloatingSearch.animateShowFrom(view);
    }

    public void startVoice() { startActivitySafely(null, new Intent(RecognizerIntent.ACTION_WEB_SEARCH), null); }
    public void startGoogle() { startActivitySafely(null, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), null); }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        if (intent == null) return false;
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            mRecentApps.remove(cn);
            mRecentApps.add(0, cn);
        }
        return true;
    }

    // Apps started from the launcher, latest first: the drawer's predictions.
    public List<ComponentName> getRecentApps() { return mRecentApps; }

    // The base's gesture detectors (swipes, double tap, home button, shake, proximity) end here: the action the
    // settings hold for the gesture's key runs. Actions are read when a gesture comes, so nothing cached is renewed.
    public void onGesture(String key) {
        androidx.preference.PreferenceManager.setDefaultValues(this, com.tellaria.tellaria.R.xml.preference_gesture, true);
        new GestureActionHelper(this).launchCustomGestureAction(PrefsUtil.getStringOrDefault(this, key, "nothing"), key);
    }

    // A swipe on a home-screen shortcut runs the shortcut's own swipe action; "pop" shows the shortcut's widget.
    public void onItemSwipe(ShortcutInfo item) {
        if ("pop".equals(item.swipeAction)) GestureActionHelper.showPopupMenu(this, item);
        else if (item.swipeAction != null) new GestureActionHelper(this).launchSwipeAction(item.swipeAction);
    }

    public void showOverviewMode(boolean animated) { mStateManager.goToState(LauncherState.OVERVIEW, animated); }

    public void toggleFullscreenMode() {
        getWindow().setFlags(getWindow().getAttributes().flags ^ WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void settingsButton() { startActivity(new Intent().setClassName(this, "com.tellaria.tellaria.settings.Settings")); }

    // Locked, the home screen's items can't be moved or removed.
    public void toggleDesktopLock() { PrefsUtil.putBoolean(this, "lock_desktop", !PrefsUtil.getBoolean(this, "lock_desktop", false)); }

    public void reloadApps() {
        mApps = DefaultAppSearchAlgorithm.getAllApps(this);
        resortApps();
    }

    private void bindApps() {
        mAppsStore.setApps(mApps);
        if (mAppsView != null) mAppsView.refreshAppLists();
    }

    // In the drawer's sort mode; the drawer shows the new order.
    public void resortApps() {
        Collections.sort(mApps, AlphabeticalAppsList.getComparator(this));
        bindApps();
    }

    public void bindAppsAddedOrUpdated(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            boolean found = false;
            for (int i = 0; i < mApps.size(); i++) {
                AppInfo old = mApps.get(i);
                if (old.componentName.equals(app.componentName) && old.user.equals(app.user)) {
                    mApps.set(i, app);
                    found = true;
                }
            }
            if (!found) mApps.add(app);
        }
        resortApps();
    }

    public void setRestart(boolean restart) { mRestart = restart; }
    // Theme colours, blur and its radius are read when the home screen is built, so they apply when it is built again.
    public void reloadBlur() { mRestart = true; }
    public void reloadBlurRadius() { mRestart = true; }

    public LauncherStateManager getStateManager() { return mStateManager; }

    public FolderLoader getFolderLoader() {
        if (mFolderLoader == null) {
            mFolderLoader = new FolderLoader(this);
            mFolderLoader.load();
        }
        return mFolderLoader;
    }

    public void loadGroupLoader() {
        if (mGroupLoader == null) mGroupLoader = new GroupLoader(this);
        mGroupLoader.reload();
    }

    public GroupLoader getGroupLoader() {
        if (mGroupLoader == null) loadGroupLoader();
        return mGroupLoader;
    }

    public void reloadDrawerFolders() {
        getFolderLoader().load();
        reloadDrawer();
    }

    public void reloadFolderApps() { reloadDrawer(); }
    // Gesture actions are read from the settings when a gesture comes (onGesture), so there is nothing cached to renew.
    public void updateUpGesture() { }
    // Long-press "edit" on an item.
    public void startEdit(ItemInfo info) { iconSheetUtils.startEdit(info); }
    // Applies the status bar settings: shown or hidden, transparent or the chosen colour.
    public void setSb(boolean apply) {
        if (!apply) return;
        SharedPreferences prefs = Utilities.getPrefs(this);
        if (prefs.getBoolean("show_status_bar", true)) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(prefs.getBoolean("transparent_status_bar", true) ? 0 : prefs.getInt("status_bar_color", 0xFF000000));
    }

    // Lets the user choose among the apps that set wallpapers; the choice is stored under "wallpaper_app".
    public static void wallpaperAppPicker(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = apps.get(i).loadLabel(pm);
        new AlertDialog.Builder(context).setItems(labels, (d, i) -> Utilities.getPrefs(context).edit()
                .putString("wallpaper_app", apps.get(i).activityInfo.packageName).apply()).show();
    }

    public AllAppsTransitionController getAllAppsController() {
        if (mAllAppsController == null) mAllAppsController = new AllAppsTransitionController(this);
        return mAllAppsController;
    }

    // Style "0" shows the dots; the other styles show the caret in their place ("1" the large one).
    public void reloadPageIndicators() {
        boolean dots = "0".equals(Utilities.getPrefs(this).getString("page_indicator_style", "2"));
        mWorkspace.getPageIndicator().setVisibility(dots ? android.view.View.VISIBLE : android.view.View.GONE);
        mWorkspace.getPageIndicator().applyColor();
        ((com.tellaria.tellaria.views.CaretView) findViewById(R.id.all_apps_handle)).updateStyle();
    }

    public void setRebind(boolean rebind) { mRebind = rebind; }

    public void reloadIcons() {
        getIconCache().flush();
        reloadApps();
    }

    // The apps are read again now; the tabs and folders are built anew from the loaders when the launcher is next shown.
    public void reloadDrawer() {
        reloadApps();
        mRestart = true;
    }

    // Drawer settings changed: the drawer is built again with them.
    public void reloadPrediction() { reloadDrawer(); }
    public void setRecolor() { reloadDrawer(); }
    public void reloadSprings() { reloadDrawer(); }
    public void reloadAccent() { reloadDrawer(); }
    public void reloadCardBg() { reloadDrawer(); }

    public void reloadDrawerGrid() {
        LauncherAppState app = LauncherAppState.getInstance(this);
        app.setLauncher(this);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        reloadDrawer();
    }
}

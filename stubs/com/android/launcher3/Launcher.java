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
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.android.launcher3.allapps.AllAppsTransitionController;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.model.ModelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DrawerItemsManager;
import unnamed.GestureActionHelper;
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
        mDragLayer = new DragLayer(this, null);
        mWorkspace = new Workspace(this, null);
        mHotseat = new Hotseat(this, null);
        mDragLayer.addView(mWorkspace);
        mDragLayer.addView(mHotseat);
        setContentView(mDragLayer);
        iconSheetUtils = new LauncherIconEditor(this);
        reloadApps();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (mBlur == null && PrefsUtil.getBoolean2(this, "blur", false)) mBlur = new WallpaperBlur(this);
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

    // The base's gesture detectors (swipes, double tap, home button, shake, proximity) end here: the action the
    // settings hold for the gesture's key runs. Actions are read when a gesture comes, so nothing cached is renewed.
    public void onGesture(String key) {
        androidx.preference.PreferenceManager.setDefaultValues(this, com.tellaria.tellaria.R.xml.preference_gesture, true);
        new GestureActionHelper(this).launchCustomGestureAction(PrefsUtil.getStringOrDefault(this, key, "nothing"), key);
    }

    // A swipe on a home-screen shortcut runs the shortcut's own swipe action.
    public void onItemSwipe(ShortcutInfo item) {
        if (item.swipeAction != null) new GestureActionHelper(this).launchSwipeAction(item.swipeAction);
    }

    private LauncherState mState = LauncherState.NORMAL;
    public LauncherState getState() { return mState; }
    public void showAppsView(boolean animated, boolean focusSearch) { mState = LauncherState.ALL_APPS; }
    public void showOverviewMode(boolean animated) { mState = LauncherState.OVERVIEW; }

    public void toggleFullscreenMode() {
        getWindow().setFlags(getWindow().getAttributes().flags ^ WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void settingsButton() { startActivity(new Intent().setClassName(this, "com.tellaria.tellaria.settings.Settings")); }

    // Locked, the home screen's items can't be moved or removed.
    public void toggleDesktopLock() { PrefsUtil.putBoolean2(this, "lock_desktop", !PrefsUtil.getBoolean2(this, "lock_desktop", false)); }

    public void reloadApps() {
        mApps = DefaultAppSearchAlgorithm.getAllApps(this);
        resortApps();
    }

    public void resortApps() {
        Collections.sort(mApps, new AppInfoComparator(this));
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

    // Style "0" shows the dots; the other styles show the caret in their place.
    public void reloadPageIndicators() {
        boolean dots = "0".equals(Utilities.getPrefs(this).getString("page_indicator_style", "2"));
        mWorkspace.getPageIndicator().setVisibility(dots ? android.view.View.VISIBLE : android.view.View.GONE);
        mWorkspace.getPageIndicator().applyColor();
    }

    public void setRebind(boolean rebind) { mRebind = rebind; }

    public void reloadIcons() {
        getIconCache().flush();
        reloadApps();
    }

    public void reloadDrawer() {
        reloadApps();
    }
}

// Stand-in for the launcher base's Launcher activity (another program): the members the app calls.
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.model.ModelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DrawerItemsManager;

public class Launcher extends Activity {
    private DeviceProfile mDeviceProfile;
    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private DrawerItemsManager mDrawerLoader;
    private List<AppInfo> mApps = new ArrayList<>();
    private boolean mRestart;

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
        }
    }

    public DeviceProfile getDeviceProfile() { return mDeviceProfile; }
    public DragLayer getDragLayer() { return mDragLayer; }
    public Workspace getWorkspace() { return mWorkspace; }
    public Hotseat getHotseat() { return mHotseat; }
    public IconCache getIconCache() { return LauncherAppState.getInstance(this).getIconCache(); }
    public ModelWriter getModelWriter() { return LauncherAppState.getInstance(this).getModel().getWriter(); }

    public DrawerItemsManager getDrawerLoader() {
        if (mDrawerLoader == null) {
            mDrawerLoader = new DrawerItemsManager(this);
            mDrawerLoader.loadItems();
        }
        return mDrawerLoader;
    }

    public List<AppInfo> getApps() { return mApps; }

    // Gesture actions are read when a gesture comes, so nothing cached is renewed.
    public void updateUpGesture() { }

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
}

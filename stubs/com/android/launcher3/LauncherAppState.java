// Stand-in for the launcher base's LauncherAppState (another program): the process-wide launcher state.
package com.android.launcher3;

import android.content.Context;

/**
 * Keeps one state per application context, holding its device profile, icon cache and model.
 * Unlike the launcher base, the constructor registers no app-change or system listeners, and
 * setLauncher returns nothing and hands the model no launcher.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private Launcher mLauncher;

    public static synchronized LauncherAppState getInstance(Context context) {
        // A new application (as in each test) starts afresh.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new LauncherAppState(context.getApplicationContext());
        return sInstance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(this);
    }

    public Context getContext() { return mContext; }
    public InvariantDeviceProfile getInvariantDeviceProfile() { return mInvariantDeviceProfile; }
    public IconCache getIconCache() { return mIconCache; }
    public LauncherModel getModel() { return mModel; }
    public Launcher getLauncher() { return mLauncher; }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
        // Settings may have changed the grid while no launcher was running.
        if (launcher != null) mInvariantDeviceProfile = new InvariantDeviceProfile(mContext);
    }
}

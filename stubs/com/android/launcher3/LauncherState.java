// Stand-in for the launcher base's LauncherState (another program): the home screen states.
package com.android.launcher3;

public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState();
    public static final LauncherState ALL_APPS = new LauncherState();
    public static final LauncherState OVERVIEW = new LauncherState();
}

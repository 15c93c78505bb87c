// Stand-in for the launcher base's LauncherStateManager (another program): the launcher's current state.
package com.android.launcher3;

public class LauncherStateManager {
    private LauncherState mState = LauncherState.NORMAL;

    public LauncherState getState() {
        return mState;
    }

    public void goToState(LauncherState state, boolean animated) {
        mState = state;
    }
}

// Stand-in for the launcher base's LauncherLogProto (another program): where a logged item sits.
package com.android.launcher3.userevent.nano;

public class LauncherLogProto {
    public static class Target {
        public int containerType;
    }
}

// Stand-in for the launcher base's FeatureFlags (another program).
package com.android.launcher3.config;

public final class FeatureFlags {
    public static final boolean LAUNCHER3_GRADIENT_ALL_APPS = true;
}

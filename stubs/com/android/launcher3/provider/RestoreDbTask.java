// Stand-in for the launcher base's RestoreDbTask (another program): the "restore pending" mark in the base's own prefs.
package com.android.launcher3.provider;

import android.content.Context;

public class RestoreDbTask {
    public static void setPending(Context context, boolean isPending) {
        context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("restore_task_pending", isPending).commit();
    }
}

// Stand-in for the launcher base's LauncherModel (another program): keeps the launcher in step with packages.
package com.android.launcher3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.UserHandle;

import com.android.launcher3.model.ModelWriter;
import com.android.launcher3.shortcuts.ShortcutInfoCompat;

import java.util.List;

public class LauncherModel {
    private static HandlerThread sWorkerThread;

    private final LauncherAppState mApp;
    private final ModelWriter mWriter;

    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null) {
            sWorkerThread = new HandlerThread("launcher-loader");
            sWorkerThread.start();
        }
        return sWorkerThread.getLooper();
    }

    LauncherModel(LauncherAppState app) {
        mApp = app;
        mWriter = new ModelWriter(app.getContext());
    }

    public ModelWriter getWriter() {
        return mWriter;
    }

    // A package's apps changed: the running launcher reloads its app list.
    public void onPackageChanged(String packageName, UserHandle user) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Launcher launcher = mApp.getLauncher();
            if (launcher != null) launcher.reloadApps();
        });
    }

    // Pinned shortcuts of a package changed: they take the package's new icons and titles on reload.
    public void updatePinnedShortcuts(String packageName, List<ShortcutInfoCompat> shortcuts, UserHandle user) {
        onPackageChanged(packageName, user);
    }
}

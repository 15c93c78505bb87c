// Stand-in for the launcher base's WidgetsFullSheet (another program): the list of app widgets, here to pick the one
// a shortcut shows.
package com.android.launcher3.widget;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;

import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;

import java.util.List;

public class WidgetsFullSheet {
    public static void showPicker(Launcher launcher, ShortcutInfo info) {
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(launcher).getInstalledProviders();
        PackageManager pm = launcher.getPackageManager();
        CharSequence[] labels = new CharSequence[providers.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = providers.get(i).loadLabel(pm);
        new AlertDialog.Builder(launcher).setItems(labels, (d, which) -> {
            info.widgetProvider = providers.get(which).provider;
            launcher.getModelWriter().updateItemInDatabase(info);
        }).show();
    }
}

/*
 * Hosts one app widget, chosen by its provider component, inside a FrameLayout, and keeps the
 * widget id in shared preferences under "widget_id" across rebuilds. onCreate creates the widget
 * host, and setWidgetProvider records the provider and cell size and then rebuilds through
 * reloadWidget, which calls createWidgetView. createWidgetView reuses the stored id when it
 * already belongs to the chosen provider, and otherwise tries to bind a new id without a dialog.
 * If that bind is refused, it shows an error view whose icon starts the system bind request, and
 * onActivityResult stores the granted id and rebuilds. onResume rebuilds after an orientation
 * change, and onDestroy stops the host listening.
 */
package com.tellaria.tellaria.widget;

import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.AppWidgetResizeFrame;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import unnamed.LauncherWidgetHost;
import unnamed.LauncherWidgetView;

public class PopsFragment extends Fragment implements View.OnClickListener {
    public FrameLayout container;
    /**
     * Created in onCreate, so setWidgetProvider, createWidgetView and onClick all rely on onCreate
     * having run first.
     */
    public LauncherWidgetHost host;
    public LauncherWidgetView hostView;
    /**
     * The orientation at creation time, which onResume compares against the current host view.
     */
    public int orientation;
    public AppWidgetProviderInfo providerInfo;
    public ComponentName widgetProvider;

    public final void saveWidgetId(int id) {
        Utilities.getPrefs(getActivity()).edit().putInt("widget_id", id).apply();
    }

    /**
     * Returns a plain error view with no click handling when no installed provider matches,
     * including when the matching provider has a configure activity.
     */
    public final View createWidgetView(ViewGroup viewGroup) {
        Activity activity = getActivity();
        this.providerInfo = findProviderInfo(activity);
        if (this.providerInfo == null) {
            return LauncherWidgetView.createErrorView(viewGroup);
        }
        AppWidgetManager instance = AppWidgetManager.getInstance(activity);
        InvariantDeviceProfile iDPCopy = LauncherAppState.getIDP(activity);
        Bundle bundle = new Bundle();
        // The range covers a widget spanning the whole grid of numColumns by numRows cells; left
        // and top are the minimum sizes and right and bottom the maximum sizes, as the bundle keys
        // below show.
        Rect sizeRangesForRectCell = AppWidgetResizeFrame.getWidgetSizeRanges(activity, iDPCopy.numColumns, iDPCopy.numRows, null);
        bundle.putInt("appWidgetMinWidth", sizeRangesForRectCell.left);
        bundle.putInt("appWidgetMinHeight", sizeRangesForRectCell.top);
        bundle.putInt("appWidgetMaxWidth", sizeRangesForRectCell.right);
        bundle.putInt("appWidgetMaxHeight", sizeRangesForRectCell.bottom);
        SharedPreferences prefs = Utilities.getPrefs(activity);
        int i = -1;
        // -1 means no id has been stored, and for an unknown id getAppWidgetInfo returns null,
        // which sends control into the rebind branch.
        int i2 = prefs.getInt("widget_id", -1);
        AppWidgetProviderInfo appWidgetInfo = instance.getAppWidgetInfo(i2);
        boolean z = true;
        // Bind a new widget id when the stored one does not belong to the selected provider
        if ((appWidgetInfo == null || !appWidgetInfo.provider.equals(this.providerInfo.provider)) && (z = false) == false) {
            // The host is deleted before a fresh id is allocated only when an id had been stored
            // before, meaning one that is 0 or higher.
            if (i2 > -1) {
                this.host.deleteHost();
            }
            int allocateAppWidgetId = this.host.allocateAppWidgetId();
            z = instance.bindAppWidgetIdIfAllowed(allocateAppWidgetId, this.providerInfo.getProfile(), this.providerInfo.provider, bundle);
            // A refused bind frees the new id and leaves i at -1, so -1 is stored and the error
            // path below runs.
            if (!z) {
                this.host.deleteAppWidgetId(allocateAppWidgetId);
            } else {
                i = allocateAppWidgetId;
            }
            // The preferences are written only when the id changes. For example, stored 7 and new
            // 12 saves 12, while stored -1 with a refused bind compares -1 to -1 and writes
            // nothing.
            if (i2 != i) {
                saveWidgetId(i);
            }
            i2 = i;
        }
        if (z) {
            this.hostView = (LauncherWidgetView) this.host.createView(activity, i2, this.providerInfo);
            // The options are only pushed when the widget's current options do not already contain
            // all of the computed size keys.
            if (!Utilities.containsAll(AppWidgetManager.getInstance(activity).getAppWidgetOptions(i2), bundle)) {
                this.hostView.updateAppWidgetOptions(bundle);
            }
            this.hostView.setPadding(0, 0, 0, 0);
            // The view is sized to the maximum width and height of the range.
            this.hostView.setLayoutParams(new ViewGroup.LayoutParams(sizeRangesForRectCell.right, sizeRangesForRectCell.bottom));
            this.host.startListening();
            return this.hostView;
        }
        View createErrorView = LauncherWidgetView.createErrorView(viewGroup);
        View findViewById = createErrorView.findViewById(R.id.pops_error_icon);
        findViewById.setVisibility(View.VISIBLE);
        findViewById.setOnClickListener(this);
        return createErrorView;
    }

    public void setWidgetProvider(ComponentName componentName, int i, int i2) {
        this.widgetProvider = componentName;
        this.host.setCellSize(i, i2);
        reloadWidget();
    }

    /**
     * Providers are matched by comparing flattened component strings; a null widgetProvider, or a
     * match that has a configure activity, yields null.
     */
    public final AppWidgetProviderInfo findProviderInfo(Context context) {
        for (AppWidgetProviderInfo appWidgetProviderInfo : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (appWidgetProviderInfo.configure == null && appWidgetProviderInfo.provider != null && this.widgetProvider != null && appWidgetProviderInfo.provider.flattenToString().equals(this.widgetProvider.flattenToString())) {
                return appWidgetProviderInfo;
            }
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the bind request sent from onClick. Any other result for it releases
        // the host.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 is stored if the result carries no id, and reloadWidget then rebuilds using
                // that stored id.
                saveWidgetId(intent.getIntExtra("appWidgetId", -1));
                reloadWidget();
                return;
            }
            this.host.deleteHost();
        }
    }

    public void onClick(View view) {
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
        // A fresh id is allocated on every click, and only the id returned in the result is saved.
        intent.putExtra("appWidgetId", this.host.allocateAppWidgetId());
        intent.putExtra("appWidgetProvider", this.providerInfo.provider);
        startActivityForResult(intent, 1);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.host = new LauncherWidgetHost(getActivity());
        this.orientation = getActivity().getResources().getConfiguration().orientation;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.container = new FrameLayout(getActivity());
        // createWidgetView uses host, which onCreate has already set.
        this.container.addView(createWidgetView(this.container));
        return this.container;
    }

    public void onDestroy() {
        this.host.stopListening();
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        LauncherWidgetView currentHostView = this.hostView;
        if (currentHostView != null && currentHostView.isOrientationChanged(this.orientation)) {
            reloadWidget();
        }
    }

    public final void reloadWidget() {
        // Calls made before onCreateView has built the container, or after the fragment is
        // detached, do nothing here. For example, setWidgetProvider called early only records the
        // provider and the cell size.
        if (this.container != null && getActivity() != null) {
            this.container.removeAllViews();
            FrameLayout frameLayout = this.container;
            frameLayout.addView(createWidgetView(frameLayout));
        }
    }
}

/*
 * Lets the user pick an exported activity from any installed app and returns it to the caller.
 * onCreate applies the theme, sets up the toolbar and starts a thread running loadActivities. That
 * method queries installed packages, builds an ActivitiesAdapter off the UI thread and posts
 * showActivities, which swaps the loading view for the list. A child click turns the chosen group
 * and child into a MAIN intent and, depending on shortcutMode, returns either that intent or a
 * shortcut bundle with icon and label, then finishes.
 */
package com.tellaria.tellaria.pickers;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.tellaria.tellaria.R;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ActivityResultHelper;
import unnamed.ThemeUtils;

public class ActivitiesPicker extends ExpandableListActivity {
    public PackageManager packageManager;
    /**
     * Read from the shortcutDrop extra, and true when the extra is absent; it chooses between a
     * shortcut result and a bare intent.
     */
    public boolean shortcutMode;

    public final void showActivities(ActivitiesAdapter adapter, ExpandableListView listView) {
        // Runs on the UI thread once the adapter is built, hiding the loader before the list is
        // shown.
        findViewById(R.id.activities_loader).setVisibility(View.GONE);
        setListAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent("android.intent.action.MAIN");
        // The package comes from the group, and the class name from its exported activity at
        // childPosition, which is the same full name getChild returns.
        intent.setClassName(((ActivitiesAdapter.ActivityGroup) listView.getExpandableListAdapter().getGroup(groupPosition)).packageInfo.packageName,
                ((ActivitiesAdapter.ActivityGroup) listView.getExpandableListAdapter().getGroup(groupPosition)).exportedActivities.get(childPosition).name);
        if (shortcutMode) {
            try {
                Intent shortcutResultData = new Intent();
                // The icon size follows the launcher's large icon size, and extractThumbnail
                // scales and crops the activity icon to a square of that size.
                int iconSize = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                shortcutResultData.putExtra(Intent.EXTRA_SHORTCUT_ICON, ThumbnailUtils.extractThumbnail(BitmapUtils.drawableToBitmap(packageManager.getActivityIcon(intent)),
                        iconSize, iconSize));
                shortcutResultData.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        ActivityResultHelper.loadActivityLabel(intent, false, packageManager));
                shortcutResultData.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                setResult(Activity.RESULT_OK, shortcutResultData);
            } catch (Exception e) {
            }
        } else {
            // Outside shortcut mode the result data is the launch intent itself.
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the dark style applies to
        // the inflated views.
        if (ThemeUtils.isDarkTheme(this)) setTheme(R.style.PearSettings_Black);
        super.onCreate(savedInstanceState);
        shortcutMode = getIntent().getBooleanExtra("shortcutDrop", true);
        setContentView(R.layout.activities);
        packageManager = getPackageManager();
        // Package loading runs on a new thread, so the rest of onCreate goes on without waiting
        // for it.
        new Thread(this::loadActivities).start();

        boolean isDarkMode = ThemeUtils.isDarkTheme(this);
    
        Toolbar activitiesBar = (Toolbar) findViewById(R.id.activities_bar);
        setActionBar(activitiesBar);

        ActionBar actionBarInstance = getActionBar();
        if (actionBarInstance != null) {
            actionBarInstance.setDisplayHomeAsUpEnabled(true);
            actionBarInstance.setDisplayShowTitleEnabled(false);
            if (!isDarkMode) {
                actionBarInstance.setHomeAsUpIndicator(R.drawable.ic_arrow_back_grey);
            }
        }
        // Dark mode paints the list and toolbar with the night color and turns the bar title
        // white. Light mode keeps the layout colors and only swaps in the grey back arrow set
        // above.
        final int color = getResources().getColor(R.color.night_color);
        if (isDarkMode) {
            getExpandableListView().setBackgroundColor(color);
            activitiesBar.setBackgroundColor(color);
            ((TextView) activitiesBar.findViewById(R.id.bar_text)).setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            // Selecting the item with this id closes the picker without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    public final void loadActivities() {
        ExpandableListView view = (ExpandableListView) findViewById(android.R.id.list);
        // The list stays hidden until the adapter is ready, so an empty list is never shown while
        // loading.
        runOnUiThread(() -> view.setVisibility(View.GONE));
        List<PackageInfo> packages = packageManager.getInstalledPackages(1);
        // Building the adapter here keeps label loading and sorting for every package off the UI
        // thread.
        final ActivitiesAdapter adapter = new ActivitiesAdapter(packages, this, packageManager);
        runOnUiThread(() -> ActivitiesPicker.this.showActivities(adapter, view));
    }
}

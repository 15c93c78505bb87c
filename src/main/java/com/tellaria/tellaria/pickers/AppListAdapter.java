/*
 * Turns a list of installed packages into a two-level list for picking an activity: one group per
 * app, labelled with its loaded app name, whose children are that app's exported activities. The
 * constructor builds every group once, drops apps left with no exported activities and sorts the
 * rest by label, so the positions passed to the view and lookup methods index that sorted list.
 * Group rows show the label and child rows show the activity class name with the package prefix
 * removed. Both kinds of row use the platform's single-line list item and reuse any row the list
 * hands back.
 */
package com.tellaria.tellaria.pickers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ThemeUtils;

public class AppListAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Orders groups by label ignoring case and reduces the result to -1, 0 or 1. Collections.sort
     * is stable, so labels that differ only in case keep their input order.
     */
    public class AppNameComparator implements Comparator<AppGroup> {
        @Override
        public int compare(AppGroup a, AppGroup b) {
            String aStr = a.label;
            String bStr = b.label;
            int res = aStr.toLowerCase().compareTo(bStr.toLowerCase());
            if (res == 0) {
                return 0;
            }

            return (res < 0) ? -1 : 1;
        }
    }

    /**
     * Holds one app. activities keeps only the exported entries of the given array, and is empty
     * rather than null when the package reports no activities.
     */
    public static class AppGroup {
        public String label;
        public PackageInfo packageInfo;
        public ArrayList<ActivityInfo> activities;

        public AppGroup(String label, PackageInfo packageInfo, ActivityInfo[] activities) {
            this.label = label;
            this.packageInfo = packageInfo;
            this.activities = new ArrayList<>();
            if (activities == null) return;
            // Show only exported activities
            for (ActivityInfo activity : activities)
                if (activity.exported) this.activities.add(activity);
        }
    }

    public ArrayList<AppGroup> groups = new ArrayList<>();
    public final int paddingLeft;

    /**
     * Each PackageInfo needs its activities array filled in. Without it every group comes out
     * empty and is removed below.
     */
    public AppListAdapter(List<PackageInfo> packages, Context context, PackageManager pm) {
        this.context = context;

        // Build a group for each package
        for (PackageInfo packageInfo : packages) {
            groups.add(new AppGroup(packageInfo.applicationInfo.loadLabel(pm).toString(), packageInfo,
                    packageInfo.activities));
        }
        for (Iterator<AppGroup> itr = groups.iterator(); itr.hasNext(); ) {
            // Remove empty apps
            if (itr.next().activities.size() == 0) {
                itr.remove();
            }
        }
        // Sort by app name
        Collections.sort(groups, new AppNameComparator());

        // The left inset for child rows comes from a dimension resource and is resolved to pixels
        // once here.
        paddingLeft = this.context.getResources()
                .getDimensionPixelSize(R.dimen.shortcut_picker_left_padding);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).activities != null) {
            return groups.get(groupPosition).activities.size();
        } else return 0;
    }

    @Override
    public AppGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(this.context, android.R.layout.simple_list_item_1, null);
            // Padding is set only on a newly inflated row, so a reused row keeps the padding it
            // got when it was first made.
            view.setPadding(70, 20, 0, 20);
        }
        TextView text = view.findViewById(android.R.id.text1);
        // The text is forced to black only on a light theme. Otherwise the layout's own color
        // stays.
        if (!ThemeUtils.isDarkTheme(context)) text.setTextColor(Color.BLACK);
        text.setText(getGroup(groupPosition).label);
        return view;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).activities.get(childPosition).name;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(this.context, android.R.layout.simple_list_item_1, null);
            view.setPadding(paddingLeft, 0, 0, 0);
        }
        TextView text = view.findViewById(android.R.id.text1);
        if (!ThemeUtils.isDarkTheme(context)) text.setTextColor(Color.BLACK);
        String child = getChild(groupPosition, childPosition);
        // Strips the package name and a following dot from the start of the class name, with the
        // name quoted so its dots match literally. For package org.demo, activity org.demo.ui.Main
        // shows as ui.Main, while other.Main is left whole.
        text.setText(child.replaceFirst("^" + Pattern.quote(groups.get(groupPosition).packageInfo.packageName + "."), ""));
        return view;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

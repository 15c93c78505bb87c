/*
 * Feeds an expandable list with installed packages as groups and their exported activities as
 * children. The constructor wraps each PackageInfo in an ActivityGroup, which keeps only
 * activities marked exported. It then drops groups left empty and sorts the rest by label,
 * ignoring case, and the shown code does not change the group list after that. Group and child
 * rows reuse the platform's single-line list item, and each child row shows the activity class
 * name with its package prefix cut off.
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

public class ActivitiesAdapter extends BaseExpandableListAdapter {
    public Context context;
    public ArrayList<ActivityGroup> groups = new ArrayList<>();
    public final int leftPadding;

    public ActivitiesAdapter(List<PackageInfo> packages, Context context, PackageManager packageManager) {
        this.context = context;
        for (PackageInfo packageInfo : packages) {
            groups.add(new ActivityGroup(packageInfo.applicationInfo.loadLabel(packageManager).toString(), packageInfo, packageInfo.activities));
        }

        // Removal goes through the iterator so the list can change while it is walked. A package
        // with no exported activity, or with a null activities array, ends up with an empty list
        // and is dropped here.
        Iterator<ActivityGroup> iter = groups.iterator();
        while (iter.hasNext()) {
            if (iter.next().exportedActivities.size() == 0) {
                iter.remove();
            }
        }
        // Sorting runs after filtering, so group positions are fixed from here on, and getGroupId
        // and getChildId hand those positions out as ids.
        Collections.sort(groups, new LabelComparator());
        leftPadding = this.context.getResources().getDimensionPixelSize(R.dimen.shortcut_picker_left_padding);
    }

    @Override
    public ActivityGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
            // Padding is set only when a row is first inflated, and recycled rows keep it.
            convertView.setPadding(leftPadding, 0, 0, 0);
        }
        TextView tvChild = (TextView) convertView.findViewById(android.R.id.text1);
        // In the light theme the text is forced to black; in the dark theme the layout's own color
        // is kept.
        if (!ThemeUtils.isDarkTheme(context)) {
            tvChild.setTextColor(Color.BLACK);
        }
        // Pattern.quote makes the dots in the package name literal and ^ anchors the match. For
        // package a.b, the child a.b.Main shows as Main, while a.b2.Main or x.Main stay whole.
        tvChild.setText(getChild(groupPosition, childPosition).replaceFirst("^" + Pattern.quote(groups.get(groupPosition).packageInfo.packageName + "."), ""));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).exportedActivities != null) {
            return groups.get(groupPosition).exportedActivities.size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
            convertView.setPadding(70, 20, 0, 20);
        }
        TextView tvGroup = (TextView) convertView.findViewById(android.R.id.text1);
        if (!ThemeUtils.isDarkTheme(context)) {
            tvGroup.setTextColor(Color.BLACK);
        }
        tvGroup.setText(getGroup(groupPosition).label);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // True holds only while groups and their child lists keep their order after construction,
        // since ids are plain positions.
        return true;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns the fully qualified activity name. getChildView trims it for display, and the
        // picker reads the same full name from the group to build its intent.
        return groups.get(groupPosition).exportedActivities.get(childPosition).name;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class LabelComparator implements Comparator<ActivityGroup> {
        @Override
        public int compare(ActivityGroup group1, ActivityGroup group2) {
            // Labels are lower-cased in the default locale and the result is reduced to -1, 0 or
            // 1. Equal labels return 0, and because Collections.sort is stable they keep their
            // package order.
            int compareTo = group1.label.toLowerCase().compareTo(group2.label.toLowerCase());
            if (compareTo == 0) {
                return 0;
            }
            if (compareTo < 0) {
                return -1;
            }
            return 1;
        }
    }
    public static class ActivityGroup {
        public ArrayList<ActivityInfo> exportedActivities;
        public String label;
        public PackageInfo packageInfo;

        public ActivityGroup(String label, PackageInfo packageInfo, ActivityInfo[] activityInfos) {
            this.label = label;
            this.packageInfo = packageInfo;
            this.exportedActivities = new ArrayList<>();
            // A PackageInfo without activity data has a null array, which leaves an empty list
            // rather than a null one.
            if (activityInfos != null) {
                for (ActivityInfo activityInfo : activityInfos) {
                    if (activityInfo.exported) {
                        this.exportedActivities.add(activityInfo);
                    }
                }
            }
        }
    }   
}

/*
 * Lists the apps that answer ACTION_CREATE_SHORTCUT first, then the launchable apps, each block
 * sorted by display name. Labels are loaded in the constructor and icons on each bind. A tap
 * compares the row's position with shortcutCount to decide between asking the app for a shortcut
 * and handing ShortcutsApps a launch intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shortcuts page of ShortcutsApps: the apps that make shortcuts, then the launchable apps. Built
 * off the main thread (labels and icons load here).
 */
public class ShortcutAppsAdapter extends RecyclerView.Adapter<ShortcutViewHolder> {
    public ShortcutsApps activity;
    public List<ResolveInfo> items = new ArrayList<>();
    /**
     * Count of the leading shortcut makers. For example, with 3 makers and 10 apps, positions 0..2
     * ask for a shortcut and 3..12 return a launch intent.
     */
    public int shortcutCount;
    /**
     * Parallel to items: the same index gives the same entry's label.
     */
    public List<CharSequence> labels = new ArrayList<>();

    public ShortcutAppsAdapter(ShortcutsApps activity) {
        this.activity = activity;
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> shortcuts = pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        ResolveInfo.DisplayNameComparator byName = new ResolveInfo.DisplayNameComparator(pm);
        Collections.sort(shortcuts, byName);
        Collections.sort(apps, byName);
        // Taken before the apps are appended, so it marks the boundary between the two blocks.
        shortcutCount = shortcuts.size();
        items.addAll(shortcuts);
        items.addAll(apps);
        for (ResolveInfo info : items) labels.add(info.loadLabel(pm));
    }

    @Override
    public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShortcutViewHolder holder = new ShortcutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_picker_item, parent, false));
        // The row layout's check box has no use on this page.
        holder.badge.setVisibility(View.GONE);
        // The position is read when the tap happens, not when the holder is created, because a
        // recycled holder can be bound to another row by then.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShortcutViewHolder holder, int position) {
        // The icon is loaded on every bind, on the thread that binds.
        holder.icon.setImageDrawable(items.get(position).loadIcon(activity.getPackageManager()));
        holder.label.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A shortcut maker is asked for its shortcut; an app is returned as its launch intent. */
    public void onItemClick(int position) {
        // Both kinds of row are addressed by the resolved activity's package and class name.
        ComponentName cn = new ComponentName(items.get(position).activityInfo.packageName, items.get(position).activityInfo.name);
        if (position < shortcutCount)
            activity.startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(cn), 1);
        else
            activity.returnResult(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn));
    }
}

/*
 * Lists the apps the current user can launch, sorted case-insensitively by label, for a picker
 * screen. A tap sets the activity's result to that app's main launch intent, with the label
 * attached as shortcut name, and finishes the activity. The list is read once, when the adapter is
 * built.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

import java.util.List;

/**
 * The launchable apps, sorted by label; a tap returns the chosen app's launch intent to the picker's caller.
 */
public class AppsAdapter extends RecyclerView.Adapter<ShortcutViewHolder>
{
    public final Activity activity;
    public final List<LauncherActivityInfo> apps;

    public AppsAdapter(Activity activity)
    {
        this.activity = activity;
        // Only the current user's profile is queried, so work-profile apps are not offered; a null
        // package asks for every package.
        apps = activity.getSystemService(LauncherApps.class).getActivityList(null, Process.myUserHandle());
        apps.sort((a, b) -> a.getLabel().toString().compareToIgnoreCase(b.getLabel().toString()));
    }

    @Override
    public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ShortcutViewHolder(LayoutInflater.from(activity).inflate(R.layout.shortcut_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShortcutViewHolder holder, int position)
    {
        LauncherActivityInfo app = apps.get(position);
        holder.label.setText(app.getLabel());
        holder.icon.setImageDrawable(app.getIcon(0));
        // Apps carry no badge, so it is hidden on every bind, including on recycled holders.
        holder.badge.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // makeMainActivity gives a MAIN/LAUNCHER intent for the component; EXTRA_SHORTCUT_NAME
            // carries the label as a plain string.
            activity.setResult(Activity.RESULT_OK, Intent.makeMainActivity(app.getComponentName())
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, app.getLabel().toString()));
            activity.finish();
        });
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }
}

/*
 * At construction, collects the installed apps whose component string is in the hidden set for
 * their profile, sorted by the launcher's app comparator. Each row is a centered TextView with the
 * app icon above its title, and a tap starts the app's main activity in its own profile. With the
 * list empty, one row is still reported and shows the no-hidden-apps text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the hidden apps (hidden_apps_set for this profile, hidden_apps_work for the others); a tap starts the
 * app. With none hidden, one item of view type 0 says so.
 */
public class HiddenAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AppInfo> apps = new ArrayList<>();
    public boolean darkTheme;

    public HiddenAppsAdapter(Context context, boolean darkTheme) {
        this.darkTheme = darkTheme;
        for (AppInfo app : DefaultAppSearchAlgorithm.getAllApps(context)) {
            String key = Process.myUserHandle().equals(app.user) ? "hidden_apps_set" : "hidden_apps_work";
            // Membership is tested with ComponentName.toString(), so the stored sets match only
            // when they hold that form of the name.
            if (PrefsUtil.containsInStringSet(context, key, app.getTargetComponent().toString())) apps.add(app);
        }
        Collections.sort(apps, new AppInfoComparator(context));
    }

    @Override
    public int getItemViewType(int position) {
        return apps.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, so the empty message has a place to show.
        return Math.max(1, apps.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        // Text is white on the dark theme; otherwise it is black with 0xDE alpha.
        view.setTextColor(darkTheme ? 0xFFFFFFFF : 0xDE000000);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // The empty row only gets its text; no icon or click listener is set on it.
        if (apps.isEmpty()) {
            view.setText(R.string.no_hidden_apps);
            return;
        }
        AppInfo app = apps.get(position);
        view.setText(app.title);
        view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(view.getResources(), app.iconBitmap), null, null);
        view.setOnClickListener(v -> v.getContext().getSystemService(LauncherApps.class)
                .startMainActivity(app.componentName, app.user, null, null));
    }
}

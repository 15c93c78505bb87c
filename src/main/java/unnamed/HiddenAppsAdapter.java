package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The hidden apps of both profiles, as a grid of icons that start their app; view type 0 is the single
 * "none hidden" row.
 */
public class HiddenAppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public final List<AppInfo> apps;
    public final boolean darkTheme;

    public HiddenAppsAdapter(Context context, boolean darkTheme) {
        this.darkTheme = darkTheme;
        apps = DefaultAppSearchAlgorithm.getAllApps(context);
        Set<String> hidden = PrefsUtil.getStringSet2(context, "hidden_apps_set");
        Set<String> hiddenWork = PrefsUtil.getStringSet2(context, "hidden_apps_work");
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            AppInfo app = it.next();
            boolean work = !Process.myUserHandle().equals(app.user);
            if (!(work ? hiddenWork : hidden).contains(app.componentName.toString())) it.remove();
        }
        Collections.sort(apps, new AppInfoComparator(context));
    }

    @Override
    public int getItemViewType(int position) {
        return apps.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return Math.max(1, apps.size());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.floating_search_empty : R.layout.icon_text, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        if (darkTheme) holder.titleView.setTextColor(Color.WHITE);
        if (viewType == 1) view.setOnClickListener(v -> {
            AppInfo app = apps.get(holder.getAdapterPosition());
            v.getContext().startActivity(app.getIntent());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        if (apps.isEmpty()) {
            holder.titleView.setText(R.string.no_hidden_apps);
            return;
        }
        holder.titleView.setText(apps.get(position).title);
        holder.iconView.setImageBitmap(apps.get(position).iconBitmap);
    }
}

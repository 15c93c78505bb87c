/*
 * Lists all apps, sorted, each with a checkbox that shows whether the app is hidden, and lets a
 * tap toggle that flag. Hidden entries are kept as component-name strings in two sets. One set
 * covers apps of the current user and the other covers apps of other profiles; both are loaded
 * from preferences in the constructor. Toggles stay in memory until saveHiddenApps writes both
 * sets back and asks the launcher to reload its apps.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.tellaria.tellaria.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShortcutPickerAdapter extends RecyclerView.Adapter<PickerViewHolder>{

    public List<AppInfo> apps;

    public Set<String> hiddenApps;
    public Set<String> hiddenWorkApps;

    public Launcher launcher;

    public ShortcutPickerAdapter(Context context) {
        apps = DefaultAppSearchAlgorithm.getAllApps(context);
        Collections.sort(apps, new AppInfoComparator(context));
        // The stored set is copied into a new mutable set. An absent or empty stored set gives an
        // empty one, and later toggles change only the copy.
        Set<String> hiddens = PrefsUtil.getStringSet(context, "hidden_apps_set" );
        hiddenApps = new HashSet<>();
        if(hiddens != null ) {
            if (!hiddens.isEmpty())
                hiddenApps.addAll(hiddens);
        }
        Set<String> hiddenWork = PrefsUtil.getStringSet(context, "hidden_apps_work" );
        hiddenWorkApps = new HashSet<>();
        if(hiddenWork != null) {
            if (!hiddenWork.isEmpty()) {
                hiddenWorkApps.addAll(hiddenWork);
            }
        }
        launcher = LauncherAppState.getInstance(context).getLauncher();
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shortcut_picker_item, null);
        PickerViewHolder pvh = new PickerViewHolder(v);
        v.setOnClickListener(view -> onItemClicked(pvh, view));
        return pvh;
    }

    private void onItemClicked(PickerViewHolder p, View v){
        // The position is read at click time because the holder may have been rebound to another
        // row since it was created.
        int position = p.getAdapterPosition();
        toggleApp(position);
    }

    @Override
    public void onBindViewHolder(PickerViewHolder pvh, int i) {
        pvh.titleView.setText(apps.get(i).title);
        pvh.iconView.setImageBitmap(apps.get(i).iconBitmap);
        // An app whose user differs from this process's user counts as a work app and is looked up
        // in the work set.
        pvh.checkBox.setChecked(isHidden(apps.get(i).getTargetComponent().toString(), !android.os.Process.myUserHandle().equals(apps.get(i).user)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void toggleApp(int position) {
        // The key is the target component's string form, the same form onBindViewHolder passes to
        // isHidden.
        String packname = apps.get(position).getTargetComponent().toString();
        if( !android.os.Process.myUserHandle().equals(apps.get(position).user) ) {
            if (hiddenWorkApps.contains(packname)) {
                hiddenWorkApps.remove(packname);
            } else {
                hiddenWorkApps.add(packname);
            }
        } else {
            if (hiddenApps.contains(packname)) {
                hiddenApps.remove(packname);
            } else {
                hiddenApps.add(packname);
            }
        }
        // Rebinding the row refreshes its checkbox from the updated set.
        notifyItemChanged(position);
    }

    public void saveHiddenApps(Context context){
        PrefsUtil.putStringSet(context,  "hidden_apps_set" , hiddenApps);
        PrefsUtil.putStringSet(context,  "hidden_apps_work" , hiddenWorkApps);
        // A null launcher skips only the reload; both sets are still written.
        if( launcher != null ) launcher.reloadApps();
    }

    public boolean isHidden(String packname, boolean work) {
        return work ? hiddenWorkApps.contains(packname) : hiddenApps.contains(packname);
    }
}

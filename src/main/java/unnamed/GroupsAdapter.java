/*
 * Backs the GroupsManager list with one row per app group, kept in manager.groupItems in the
 * loader's position order. Tapping a row opens the member picker for user groups. The drag handle
 * starts a drag on touch down, and the options button offers rename or delete. Both actions write
 * through the manager's GroupLoader and then refresh the rows; delete also saves the new order and
 * rebuilds the options menu.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.groups.GroupAppsPicker;
import com.tellaria.tellaria.settings.groups.GroupsManager;

import java.util.ArrayList;

/** The rows of GroupsManager: one per app group, in position order; a tap opens its apps picker. */
public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.Holder> {
    public final GroupsManager manager;

    public static class GroupItem {
        public AppGroupInfo group;
    }

    public GroupsAdapter(GroupsManager manager) {
        this.manager = manager;
        // The adapter replaces the manager's groupItems list and fills it from the loader, whose
        // sparse array iterates in ascending position.
        manager.groupItems = new ArrayList<>();
        for (int i = 0; i < manager.getGroupLoader().groups.size(); i++) addItem(manager.getGroupLoader().groups.valueAt(i));
    }

    public void addItem(AppGroupInfo group) {
        GroupItem item = new GroupItem();
        item.group = group;
        manager.groupItems.add(item);
        notifyItemInserted(manager.groupItems.size() - 1);
    }

    @Override
    public int getItemCount() {
        return manager.groupItems.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dragged_item, parent, false));
        // Listeners are set once per holder and read getAdapterPosition at click time, so a
        // recycled or moved row acts on its current position.
        holder.itemView.setOnClickListener(v -> openGroup(holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.dragger).setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) manager.startDrag(holder);
            // Returning false leaves the touch event unconsumed, so the view still receives it.
            return false;
        });
        holder.itemView.findViewById(R.id.options).setOnClickListener(v -> showMenu(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(manager.groupItems.get(position).group.name);
    }

    // The work group holds the work profile's apps by itself: only user groups have members to pick.
    public void openGroup(int position) {
        AppGroupInfo group = manager.groupItems.get(position).group;
        if (group.type != 2) return;
        GroupAppsPicker.setGroup(group);
        manager.startActivity(new Intent(manager, GroupAppsPicker.class));
    }

    public void showMenu(View anchor, int position) {
        PopupMenu popup = new PopupMenu(manager, anchor);
        popup.inflate(R.menu.cat_pop);
        popup.setOnMenuItemClickListener(item -> {
            // Any menu item other than rename is treated as delete.
            if (item.getItemId() == R.id.ren_cat) rename(position);
            else delete(position);
            return true;
        });
        popup.show();
    }

    public void rename(int position) {
        AppGroupInfo group = manager.groupItems.get(position).group;
        EditText input = new EditText(manager);
        input.setSingleLine();
        input.setText(group.name);
        new AlertDialog.Builder(manager).setTitle(R.string.category_name).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The name is saved exactly as typed, an empty one included. The manager's
                    // changed flag is set before the row is redrawn.
                    group.name = input.getText().toString();
                    manager.getGroupLoader().updateGroup(group);
                    manager.changed = true;
                    notifyItemChanged(position);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void delete(int position) {
        new AlertDialog.Builder(manager).setTitle(R.string.delete_category).setMessage(R.string.confirm_delete_category)
                .setPositiveButton(R.string.delete_string, (d, w) -> {
                    // position was captured when the menu opened. The item leaves groupItems
                    // first, then its database rows are deleted, then the remaining order is saved
                    // and the whole list is redrawn.
                    manager.getGroupLoader().deleteGroup(manager.groupItems.remove(position).group);
                    manager.saveOrder();
                    notifyDataSetChanged();
                    manager.invalidateOptionsMenu();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shortcut_title);
        }
    }
}

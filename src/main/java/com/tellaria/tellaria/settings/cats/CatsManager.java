/*
 * Manages the launcher's app drawer categories as a list of drawer groups sorted by their order,
 * where each row can be opened, renamed, deleted or dragged by its handle. The adapter fills the
 * activity's groupItems list, which the dialogs, the popup menu and saveOrder all index by adapter
 * position. Each edit is written to the database through the launcher's model writer at once. When
 * changed is set, onPause runs DrawerChangesSaver and reloads the drawer once. Opening a group
 * hands it to CatAppsPicker through its static setter, or opens the hidden apps screen for a group
 * of type 0.
 */
package com.tellaria.tellaria.settings.cats;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.util.LongArrayMap;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.HiddenAppsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DragTouchHelper;
import unnamed.DrawerChangesSaver;
import unnamed.DrawerGroup;
import unnamed.ItemDragCallback;
import unnamed.MotionEventHelper;
import unnamed.SettingsBaseActivity;

public class CatsManager extends SettingsBaseActivity {

    public CatsAdapter adapter;
    public DragTouchHelper dragHelper;
    /**
     * Filled by the CatsAdapter constructor, so it is unset until the adapter exists; positions in
     * it match adapter positions.
     */
    public List<CatsAdapter.CategoryItem> groupItems;
    public Launcher launcher;
    /**
     * Set by adding, deleting and reordering; onPause saves and reloads the drawer only while it
     * is true, then clears it.
     */
    public boolean changed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        setTitle(R.string.app_categories);
        launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CatsAdapter();
        recyclerView.setAdapter(adapter);

        // The helper is kept in dragHelper so that onStartDrag can begin a drag from a row's
        // handle.
        ItemDragCallback callback = new ItemDragCallback(this);
        dragHelper = new DragTouchHelper(callback);
        dragHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int drawable = (enabled) ? R.drawable.ic_add : R.drawable.ic_add_grey;
        menu.add(0, 1, 0, R.string.add).setIcon(drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showAddDialog();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only on finish, so edits reach the drawer even if the user only
        // switches away.
        if (changed) {
            DrawerChangesSaver st = new DrawerChangesSaver(launcher);
            st.save();
            launcher.reloadDrawer();
            changed = false;
        }
    }

    public final void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_category);
        final EditText input = new EditText(getApplicationContext());
        input.setLines(1);
        input.setMaxLines(1);
        input.setHint(R.string.category_name);
        builder.setView(input);
        builder.setPositiveButton(R.string.add, (dialog, which) -> {
            DrawerGroup grp = new DrawerGroup();
            grp.name = input.getText().toString();
            // The new group goes last: with three groups ordered 0, 1 and 2 it gets order 3. The
            // name is taken as typed, so an empty field gives an empty name.
            grp.order = launcher.getModelWriter().getDrawerGroups().size();
            grp.type = 2;
            launcher.getModelWriter().addDrawerGroupToDatabase(grp);
            // The group is written to the database before it is appended to the list, and changed
            // makes the next pause save and reload.
            adapter.addGroupItem(grp);
            changed = true;
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        dragHelper.startDrag(viewHolder);
    }

    public class CatsAdapter extends RecyclerView.Adapter<CatViewHolder> {

        public LongArrayMap<DrawerGroup> groups;

        public CatsAdapter() {
            this.groups = launcher.getModelWriter().getDrawerGroups();
            groupItems = new ArrayList<>();
            for (DrawerGroup grp : groups) {
                // The map iterates by id, so the items are sorted by each group's order below.
                groupItems.add(new CategoryItem(grp));
            }
            // Sorts on each wrapped group's order, not on the CategoryItem's own order field,
            // which holds the id.
            groupItems.sort((a, b) -> Long.compare(a.group.order, b.group.order));
        }

        @Override
        public int getItemCount() {
            return groupItems.size();
        }

        @Override
        public CatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.dragged_item, null);
            final CatViewHolder viewHolder = new CatViewHolder(layout);
            // The position is read at click time, so a row moved by dragging opens the right
            // group.
            layout.setOnClickListener((View v) -> openGroup(viewHolder.getAdapterPosition()));
            // start dragging when the handle is touched
            viewHolder.draggerView.setOnTouchListener((v, event) -> {
                // Only a press on the handle starts a drag; returning false leaves the event
                // unconsumed.
                if (MotionEventHelper.getActionMasked(event) == MotionEvent.ACTION_DOWN) onStartDrag(viewHolder);
                return false;
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CatViewHolder holder, final int position) {
            holder.titleView.setText(CategoryItem.getGroup(groupItems.get(position)).name);
        }

        public void renameGroup(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CatsManager.this);
            builder.setTitle(R.string.category_name);
            final EditText input = new EditText(getApplicationContext());
            input.setLines(1);
            input.setMaxLines(1);
            input.setText(CategoryItem.getGroup(groupItems.get(position)).name);
            builder.setView(input);
            // The position was fixed when the dialog was built; the new name is written to the
            // database and all rows are rebound.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                CategoryItem.getGroup(groupItems.get(position)).name = input.getText();
                launcher.getModelWriter().updateDrawerGroupInDatabase(CategoryItem.getGroup(groupItems.get(position)));
                notifyDataSetChanged();
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        public void openGroup(final int position) {
            // Type 0 opens the hidden apps screen. Any other group is set on CatAppsPicker before
            // the start, because that activity finishes at once when no group is set.
            if (CategoryItem.getGroup(groupItems.get(position)).type == 0) {
                // display hidden apps
                startActivity(new Intent(getBaseContext(), HiddenAppsActivity.class));
            } else {
                //Display apps in this category
                CatAppsPicker.setCurrentGroup(CategoryItem.getGroup(groupItems.get(position)));
                Intent intent = new Intent(getBaseContext(), CatAppsPicker.class);
                startActivity(intent);
            }
        }

        public final void addGroupItem(DrawerGroup item) {
            groupItems.add(new CategoryItem(item));
            // Appended at the end, matching the order given in showAddDialog, so only the last row
            // is reported as inserted.
            notifyItemInserted(groupItems.size() - 1);
        }

        class CategoryItem {
            public DrawerGroup group;
            public long order;

            public CategoryItem(DrawerGroup g) {
                this.group = g;
                // Holds the group's id; sorting uses group.order, and saveOrder sets group.order
                // instead of this field.
                this.order = g.id;
            }

            public static DrawerGroup getGroup(CategoryItem instance) {
                return instance.group;
            }
        }
    }

    class CatViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView draggerView;
        public ImageView optionsView;

        public CatViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView
                    .findViewById(R.id.shortcut_title);
            draggerView = (ImageView) itemView.findViewById(R.id.dragger);
            optionsView = (ImageView) itemView.findViewById(R.id.options);
            // The position is read at click time and passed to the popup, which uses it for rename
            // and delete.
            optionsView.setOnClickListener((View v) -> showPopupMenu(v, getAdapterPosition()));
        }

        public final void showPopupMenu(View v, final int position) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getBaseContext(), R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(ctw, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.cat_pop, popup.getMenu());
            popup.setOnMenuItemClickListener((MenuItem item) -> {
                if (item.getItemId() == R.id.ren_cat) {
                    //rename category
                    adapter.renameGroup(position);
                } else if (item.getItemId() == R.id.delete_cat) {
                    // delete category (with confirm dialog)
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatsManager.this);
                    builder.setTitle(R.string.delete_category);
                    builder.setMessage(R.string.confirm_delete_category);
                    builder.setPositiveButton(R.string.delete_string, (dialog, which) -> {
                        // The group is deleted from the database first and then from the list;
                        // saveOrder then renumbers the remaining groups from zero. Example:
                        // deleting the middle of orders 0, 1 and 2 leaves orders 0 and 1.
                        launcher.getModelWriter().deleteDrawerGroupFromDb(CategoryItem.getGroup(groupItems.get(position)));
                        groupItems.remove(position);
                        saveOrder();
                        adapter.notifyDataSetChanged();
                        changed = true;
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
                return true;
            });
            // deletion is disabled for the hidden apps category
            if (CategoryItem.getGroup(groupItems.get(position)).type == 0) {
                popup.getMenu().removeItem(R.id.delete_cat);
            }
            popup.show();
        }
    }

    public final void saveOrder() {
        for (int i = 0; i < groupItems.size(); i++) {
            // Each group's order becomes its list index and is written back, so the stored orders
            // follow the list after a delete.
            CatsAdapter.CategoryItem.getGroup(groupItems.get(i)).order = i;
            launcher.getModelWriter().updateDrawerGroupInDatabase(CatsAdapter.CategoryItem.getGroup(groupItems.get(i)));
        }
        changed = true;
    }
}

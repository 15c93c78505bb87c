/*
 * Activity that lists launcher actions which can be placed as home-screen shortcuts. The adapter
 * pairs the first twelve entries of two resource arrays into items. A tap goes from ShortcutHolder
 * to onShortcutSelected and then returnShortcut, which sets an icon, a name and an intent aimed at
 * Launcher as a RESULT_OK result and finishes. The wrapped intent uses the action "pear_shortcut"
 * and carries the chosen value as "shortcut_value".
 */
package com.tellaria.tellaria.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionIcons;
import unnamed.SettingsBaseActivity;

public class PearActions extends SettingsBaseActivity {

    private ShortcutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortcut_picker);

        /* Add a back button to the action bar */
        if (getCompatActionBar() != null) {
            getCompatActionBar().setDisplayHomeAsUpEnabled(true);
            getCompatActionBar().setTitle(R.string.shortcut_picker_title);
        }

        RecyclerView recyclerView	= (RecyclerView) findViewById(R.id.shortcuts_picker_view);
        // The item count is fixed when the adapter is built, so the list's size never changes.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager;
        layoutManager				= new LinearLayoutManager(getBaseContext(),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter                     = new ShortcutAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            // The up button finishes without setting a result, so the caller gets the default
            // cancelled result.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Position comes from the tapped holder and is an index into the adapter's item list.
     */
    public void onShortcutSelected(int position) {
        adapter.returnShortcut(position);
    }

    public class ShortcutAdapter extends RecyclerView.Adapter<PearActions.ShortcutHolder> {

        private List<ShortcutItem> items;
        private PearActions activity;

        ShortcutAdapter(PearActions activity) {
            this.activity 				= activity;

            String[] actions            = getResources().getStringArray(R.array
                    .shortcut_action_launcher_values);
            String[] titles             = getResources().getStringArray(R.array
                    .shortcut_action_launcher_entries);
            items = new ArrayList<>();

            // Title i is paired with action i; both arrays need at least twelve entries, and any
            // beyond the twelfth are ignored.
            for (int i = 0; i < 12; i++) {
                items.add(new ShortcutItem(titles[i], actions[i]));
            }
        }

        @Override
        public PearActions.ShortcutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView 			= LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .shortcut_picker_item, parent, false);

            return new PearActions.ShortcutHolder(itemView, activity);
        }

        @Override
        public void onBindViewHolder(PearActions.ShortcutHolder holder, int position) {
            // The icon is resolved from the action value on each bind rather than cached.
            holder.icon.setImageBitmap(ActionIcons.getIcon(PearActions.this,
                    items.get(position).value));
            holder.title.setText(items.get(position).title);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Builds the shortcut result for one row: the icon and title shown for it and an intent
         * that carries its action value.
         */
        void returnShortcut(int position) {
            Bitmap finalBitmap	= ActionIcons.getIcon(PearActions
                    .this, items.get(position).value);

            // Create intent to link shortcut to
            Intent intent = new Intent(PearActions.this, Launcher.class);
            intent.setAction("pear_shortcut");
            // The value is the action string from the values array, not its title.
            intent.putExtra("shortcut_value", items.get(position).value);

            // Create intent for the shortcut and pass intent to link to
            Intent data = new Intent();
            data.putExtra(Intent.EXTRA_SHORTCUT_ICON, finalBitmap);
            data.putExtra(Intent.EXTRA_SHORTCUT_NAME, items.get(position).title);
            data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // The result is set before finish so the caller receives the shortcut data.
            setResult(Activity.RESULT_OK, data);

            finish();
        }

        public class ShortcutItem {
            private String title;
            private String value;

            ShortcutItem(String title, String value) {
                this.title	= title;
                this.value	= value;
            }
        }
    }

    class ShortcutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public ImageView icon;
        public PearActions activity;

        ShortcutHolder(View view, PearActions activity) {
            super(view);

            this.activity	= activity;

            icon			= (ImageView) view.findViewById(R.id.shortcut_icon);
            title			= (TextView) view.findViewById(R.id.shortcut_title);

            CheckBox checkBox 	= (CheckBox) view.findViewById(R.id.shortcut_check);
            // The shared row layout's checkbox is hidden because a row is chosen by tapping it.
            checkBox.setVisibility(View.GONE);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (activity != null) {
                // getAdapterPosition gives the row's current index at tap time, which is what
                // returnShortcut uses to read the item.
                activity.onShortcutSelected(getAdapterPosition());
            }
        }
    }
}

/*
 * Shows a list of launcher actions and returns the one the user picks to the caller as a
 * home-screen shortcut result. onCreate themes the screen and attaches a vertical RecyclerView to
 * an ActionAdapter. The adapter builds its rows once in its constructor, from two string-array
 * resources. Each ActionItem pairs a visible label with an action value and an icon that
 * getActionIcon chooses from that value. A tap on a row goes through onItemClick to
 * returnShortcut, which packs the icon, the label and a launch intent into the activity result and
 * then finishes the activity.
 */
package com.tellaria.tellaria.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsBaseActivity;
import unnamed.BitmapUtils;
import unnamed.ShortcutViewHolder;

public class PearActions extends SettingsBaseActivity {
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it is in place before the base class or
        // setContentLayout inflates any views.
        setTheme(R.style.PearSettings_TBlack);
        super.onCreate(bundle);
        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.shortcut_picker_title);
        ((androidx.appcompat.widget.Toolbar) findViewById(R.id.tool_base)).setTitleTextColor(Color.WHITE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Fixed size holds because the action list is built once in the adapter constructor and
        // never changes afterwards.
        recyclerView.setHasFixedSize(true);
        // false keeps the list in its normal, unreversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ActionAdapter());
    }

    /**
     * Only the toolbar's home button is handled here, and it finishes without calling setResult,
     * so the caller gets RESULT_CANCELED and no shortcut.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public class ActionAdapter extends RecyclerView.Adapter<ShortcutViewHolder> {
        /**
         * Filled once in the constructor and only read afterwards, so an index into this list is
         * the same as the row's adapter position.
         */
        public List<ActionItem> actions;

        public ActionAdapter() {
            // The values drive the icons and the launch intent, while the entries are the labels
            // the user sees.
            String[] values = PearActions.this.getResources().getStringArray(R.array.shortcut_action_launcher_values);
            String[] entries = PearActions.this.getResources().getStringArray(R.array.shortcut_action_launcher_entries);
            this.actions = new ArrayList<>();
            // Entries and values are parallel arrays
            for (int i = 0; i < values.length; i++) {
                this.actions.add(new ActionItem(entries[i], values[i]));
            }
        }

        /**
         * The holder's position is read at click time rather than captured at bind time, so a
         * recycled holder always maps to the row it currently shows.
         */
        private void onItemClick(ShortcutViewHolder holder, View view) {
            returnShortcut(holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(ShortcutViewHolder holder, int i) {
            // Binding only swaps the icon and the label; the click listener and the colors are set
            // once per holder in onCreateViewHolder.
            holder.icon.setImageDrawable(ActionItem.getIcon(this.actions.get(i)));
            holder.label.setText(ActionItem.getLabel(this.actions.get(i)));
        }

        /**
         * The result uses the shortcut extras ICON, NAME and INTENT. The inner intent targets
         * TellaRia with action "pear_shortcut" and carries the action value, so only the value
         * decides what runs later.
         */
        public void returnShortcut(int i) {
            // The same Drawable that is shown in the row is converted to a Bitmap, so the shortcut
            // icon matches the list entry.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(ActionItem.getIcon(this.actions.get(i)));
            Intent intent = new Intent(PearActions.this, TellaRia.class);
            intent.setAction("pear_shortcut");
            intent.putExtra("shortcut_value", ActionItem.getValue(this.actions.get(i)));
            Intent result = new Intent();
            result.putExtra("android.intent.extra.shortcut.ICON", bitmap);
            result.putExtra("android.intent.extra.shortcut.NAME", ActionItem.getLabel(this.actions.get(i)));
            result.putExtra("android.intent.extra.shortcut.INTENT", intent);
            // The result is set before finish so that it is delivered to the caller when the
            // activity closes.
            PearActions.this.setResult(Activity.RESULT_OK, result);
            PearActions.this.finish();
        }

        @Override
        public ShortcutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the layout_ attributes on the item's root view
            // are not resolved against the RecyclerView.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shortcut_picker_item, null);
            ShortcutViewHolder holder = new ShortcutViewHolder(inflate);
            // The lambda captures this holder, so a single listener serves every row the holder is
            // later bound to.
            inflate.setOnClickListener(view -> onItemClick(holder, view));
            // INVISIBLE, so the badge still takes up space and rows stay aligned.
            holder.badge.setVisibility(View.INVISIBLE);
            // The label and the icon are both forced to white; the color filter tints the whole
            // icon white whatever its own colors are.
            holder.label.setTextColor(Color.WHITE);
            holder.icon.setColorFilter(Color.WHITE);
            return holder;
        }

        @Override
        public int getItemCount() {
            return this.actions.size();
        }

        /**
         * Maps an action value to an icon resource, for example "recents" gives ic_view_stream.
         * "lockdesktop" and "sleep" share the lock icon, and any value not listed, such as "foo",
         * falls through to ic_home_black.
         */
        public final Drawable getActionIcon(String str) {
            int i;
            switch (str) {
                case "toggle_notificationbar":
                    i = R.drawable.ic_border_top;
                    break;
                case "google":
                    i = R.drawable.ic_super_g_shadow;
                    break;
                case "lockdesktop":
                case "sleep":
                    i = R.drawable.ic_lock;
                    break;
                case "quick_settings":
                    i = R.drawable.ic_list;
                    break;
                case "show_settings":
                    i = R.drawable.ic_settings_blue;
                    break;
                case "voice_search":
                    i = R.drawable.ic_keyboard_voice;
                    break;
                case "open_app_drawer_search":
                    i = R.drawable.apps_search;
                    break;
                case "overview":
                    i = R.drawable.ic_column;
                    break;
                case "open_notifications":
                    i = R.drawable.s_badges;
                    break;
                case "recents":
                    i = R.drawable.ic_view_stream;
                    break;
                case "open_app_drawer":
                    i = R.drawable.ic_allapps;
                    break;
                default:
                    i = R.drawable.ic_home_black;
                    break;
            }
            return PearActions.this.getResources().getDrawable(i);
        }

        /**
         * Holds one row's label, value and icon, with the icon resolved once in the constructor.
         * As a non-static inner class it can reach the enclosing adapter's getActionIcon.
         */
        public class ActionItem {
            public String label;
            public String value;
            public Drawable icon;

            public ActionItem(String str, String str2) {
                this.label = str;
                this.value = str2;
                this.icon = ActionAdapter.this.getActionIcon(str2);
            }

            /**
             * These static accessors take the item as an argument and just return its field.
             */
            public static String getLabel(ActionItem actionItem) {
                return actionItem.label;
            }

            public static Drawable getIcon(ActionItem actionItem) {
                return actionItem.icon;
            }

            public static String getValue(ActionItem actionItem) {
                return actionItem.value;
            }
        }
    }
}

/*
 * Shows the settings home screen as a vertical list of eleven rows, each an icon and a title, and
 * opens the matching settings page when a row is tapped. onCreate builds the adapter, which loads
 * the titles and icons from resources, tints the icons by theme and pairs them into items by
 * index. A tap goes from the view holder through openSection to navigateTo, which maps the row
 * position either to a fragment page opened through ClassFragmentSettings or to a separate
 * activity. The order of the title and icon arrays must stay in step with the switch cases in
 * navigateTo and with the positions that the spacing decoration pads.
 */
package com.tellaria.tellaria.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.folders.FolderSettings;

import java.util.ArrayList;
import java.util.List;

import launcher.setup.ActivitySetup;

import unnamed.AdvancedSettingsFragment;
import unnamed.BackupRestoreFragment;
import unnamed.DrawerSettingsFragment;
import unnamed.GestureSettingsFragment;
import unnamed.LauncherSettingsFragment;
import unnamed.SettingsBaseActivity;

public class Settings extends SettingsBaseActivity {
    /**
     * Bundle which is needed for the creation of the activity
     *
     * @param savedInstanceState Saved data of a previous instance of the
     *                           activity (null if none).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivitySetup.prepare(this);
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.settings);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // improve performance since the list's size never changes
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                RecyclerView.VERTICAL, false));

        // specify an adapter
        adapter = new SettingsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Adds extra space below rows 3 and 7 only, splitting the list into three visual groups.
        recyclerView.addItemDecoration(new RowSpacingDecoration());
    }

    /**
     * Receives the position from the tapped view holder and hands it on unchanged, so the meaning
     * of each position is decided only in navigateTo.
     */
    public void openSection(int position) {
        adapter.navigateTo(position);
    }

    /**
     * Holds the icon and title views of one row and passes taps on the whole row back to the
     * activity.
     */
    public class SettingsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public Settings settings;

        public SettingsViewHolder(View preferenceView, Settings settings) {
            super(preferenceView);
            this.settings = settings;

            icon = preferenceView.findViewById(R.id.s_icon);
            title = preferenceView.findViewById(R.id.s_title);
            preferenceView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // settings is the adapter's settings field, which onCreate fills with this activity;
            // the check skips navigation if the holder was built without it.
            if (settings != null) {
                settings.openSection(getAdapterPosition());
            }
        }
    }

    public class SettingsAdapter extends RecyclerView.Adapter<SettingsViewHolder> {
        public Settings settings;
        public List<SettingItem> items;

        /**
         * Builds the item list once, pairing the i-th title with the i-th icon. The two arrays
         * must have the same length: the loops run over icons.length, so an extra title would be
         * ignored, and a missing title would throw an index error.
         */
        public SettingsAdapter(Settings settings) {
            this.settings = settings;
            items = new ArrayList<>();
            Resources r = getResources();

            String[] titles = {r.getString(R.string.desktop),
                    r.getString(R.string.app_drawers), r.getString(R.string.dock),
                    r.getString(R.string.folder_title),
                    r.getString(R.string.gestures),
                    r.getString(R.string.theme),
                    r.getString(R.string.general),
                    r.getString(R.string.badges),
                    r.getString(R.string.backup_restore),
                    r.getString(R.string.advanced), r.getString(R.string.ab)};

            Drawable[] icons = {r.getDrawable(R.drawable.s_desktop),
                    r.getDrawable(R.drawable.s_allapps),
                    r.getDrawable(R.drawable.s_dock),
                    r.getDrawable(R.drawable.s_folder),
                    r.getDrawable(R.drawable.s_gesture),
                    r.getDrawable(R.drawable.s_theme),
                    r.getDrawable(R.drawable.s_general),
                    r.getDrawable(R.drawable.s_badges),
                    r.getDrawable(R.drawable.s_backup),
                    r.getDrawable(R.drawable.s_advanced),
                    r.getDrawable(R.drawable.s_about)};

            Drawable[] tintedIcons = new Drawable[icons.length];

            // The filter is set on each loaded drawable itself, and tintedIcons holds those same
            // objects. MULTIPLY with white leaves the icon colors as they are, while green
            // multiplies each channel, so a white pixel comes out green and a black one stays
            // black.
            for (int i = 0; i < icons.length; i++) {
                Drawable d = icons[i];
                d.setColorFilter(darkTheme ? 0xffffffff : getResources()
                        .getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
                tintedIcons[i] = d;
            }

            for (int n = 0; n < icons.length; n++) {
                items.add(new SettingItem(tintedIcons[n], titles[n]));
            }
        }

        /**
         * Launch the {@link ClassFragmentSettings} Screen
         */
        public final void launchPageWithTitle(Class<?> targetClass, int titleResource) {
            // Passes the fragment class and its title resource to
            // ClassFragmentSettings.createIntent, then starts the returned intent from this
            // activity.
            Intent activityView = ClassFragmentSettings.createIntent(getBaseContext(),
                    targetClass, titleResource);
            startActivity(activityView);
        }

        /*
         * Called by RecyclerView to display the data at the specified
         * position. This method should update the contents of the
         * ViewHolder.itemView to reflect the item at the given position.
         */
        @Override
        public void onBindViewHolder(SettingsViewHolder holder, int position) {
            // Reads the item at the bound position for both the icon and the title, so rows are
            // reused without keeping any state of their own.
            holder.icon.setImageDrawable(SettingItem.getIcon(items.get(position)));
            holder.title.setText(SettingItem.getTitle(items.get(position)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Positions 0 to 9 each have a case, either a fragment page with its title or a separate
         * activity. Any other value, including 10 for the last row, takes the default branch and
         * opens About.
         */
        public void navigateTo(int position) {
            switch (position) {
                case 0:
                    launchPageWithTitle(DesktopSettingsFragment.class, R.string.desktop);
                    break;
                case 1:
                    launchPageWithTitle(DrawerSettingsFragment.class, R.string.app_drawers);
                    break;
                case 2:
                    launchActivity(Dock.class);
                    break;
                case 3:
                    launchActivity(FolderSettings.class);
                    break;
                case 4:
                    launchPageWithTitle(GestureSettingsFragment.class, R.string.gestures);
                    break;
                case 5:
                    launchPageWithTitle(LauncherSettingsFragment.class, R.string.theme);
                    break;
                case 6:
                    launchPageWithTitle(GeneralSettingsFragment.class, R.string.general);
                    break;
                case 7:
                    launchActivity(Badge.class);
                    break;
                case 8:
                    launchPageWithTitle(BackupRestoreFragment.class,
                            R.string.backup_restore);
                    break;
                case 9:
                    launchPageWithTitle(AdvancedSettingsFragment.class, R.string.advanced);
                    break;

                default:
                    launchActivity(About.class);
                    break;
            }
        }

        /*
         * Creates new views (invoked by the layout manager)
         */
        @Override
        public SettingsViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            // inflate a settings row
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.settings_preference, parent, false);

            // Only the dark theme changes the row, with white title text and a dark ripple
            // background. The light theme keeps the colors from the layout, so the title color is
            // never reset here.
            if (Settings.this.darkTheme) {
                ((TextView) v.findViewById(R.id.s_title))
                        .setTextColor(0xffffffff);
                v.setBackgroundResource(R.drawable.dark_ripple);
            }

            // The holder gets the adapter's settings reference, which is what its click handler
            // calls back into.
            return new SettingsViewHolder(v, settings);
        }

        public final void launchActivity(Class<?> targetClass) {
            startActivity(new Intent(getBaseContext(), targetClass));
        }

        /**
         * A plain pair of icon and title; the static getters take the item as an argument rather
         * than being called on it.
         */
        public class SettingItem {
            public String title;
            public Drawable icon;

            public SettingItem(Drawable icon, String title) {
                super();
                this.title = title;
                this.icon = icon;
            }

            public static Drawable getIcon(SettingItem widget) {
                return widget.icon;
            }

            public static String getTitle(SettingItem widget) {
                return widget.title;
            }
        }
    }

    public class RowSpacingDecoration extends
            RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Row 3 ends the desktop, drawer, dock and folder group, and row 7 ends the gestures,
            // theme, general and badges group. Only these rows get a bottom gap, sized from a
            // dimension resource, and all other offsets stay zero.
            if (position == 3 || position == 7) {
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.notification_footer_icon_row_padding);
            }
        }
    }

    /**
     * Set in onCreate and read by openSection. It is null until onCreate runs.
     */
    public SettingsAdapter adapter;
}

/*
 * About screen that shows the app's version name and a two-column grid of four info entries. When
 * the pro check fails, it also adds a toolbar action that opens the pro app's store page. The grid
 * adapter builds its fixed item list in the constructor and binds titles and icons by position. It
 * routes clicks by adapter position to an email intent, a web page, a translation dialog or the
 * license screen, so item order and the click switch must stay in step.
 */
package com.tellaria.tellaria.settings.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IconTextViewHolder;
import unnamed.SettingsBaseActivity;

public class About extends SettingsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentLayout(R.layout.about);
        setToolbarTitle(R.string.ab);

        TextView versionInfo = findViewById(R.id.version_info);
        try {
            // Reads this package's own versionName; if the lookup fails, the text view keeps
            // whatever the layout gives it.
            String version = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0).versionName;
            versionInfo.setText(version);
        } catch (Exception e) {
        }

        RecyclerView aboutGrid = findViewById(R.id.about_grid);
        aboutGrid.setHasFixedSize(true);
        aboutGrid.setLayoutManager(new GridLayoutManager(this, 2));
        // Passes darkTheme so the adapter can switch item titles to white.
        aboutGrid.setAdapter(new AboutGridAdapter(this, darkTheme));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action gets id 1, which onOptionsItemSelected matches, and setTitle replaces the add
        // title so R.string.buy_pro is what shows.
        if (!Utilities.checkPearPro(getBaseContext())) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.buy_pear_pro).setTitle(R.string.buy_pro)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case 1:
                openProStore(getBaseContext());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the market: URI first, which a store app handles; if no activity accepts it, the same
     * intent is retried with the web URL for a browser. NEW_TASK is needed because callers pass
     * the base context, not an activity.
     */
    public static void openProStore(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            i.setData(Uri.parse("market://details?id=com.tellaria.pearlauncherpro"));
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tellaria.pearlauncherpro"));
            context.startActivity(i);
        }
    }


    /**
     * Takes the activity whose resources, theme and startActivity it uses, so settings.About shows
     * the same grid.
     */
    public static class AboutGridAdapter extends RecyclerView.Adapter<IconTextViewHolder> {
        /**
         * List order is the position contract that onItemClicked switches on.
         */
        public List<AboutItem> items;
        public final Activity a;
        public final boolean darkTheme;

        public class AboutItem {
            public CharSequence title;
            public Drawable icon;

            public AboutItem(CharSequence title, Drawable icon) {
                this.title = title;
                this.icon = icon;
            }
        }

        public AboutGridAdapter(Activity a, boolean darkTheme) {
            this.a = a;
            this.darkTheme = darkTheme;
            Resources res = a.getResources();

            // titles and icons are parallel arrays: index i of each forms item i, giving positions
            // 0 contact, 1 website, 2 translation and 3 license.
            String titles[] = { res.getString(R.string.contact), res.getString(R.string.website), res.getString(R.string.translation),
                res.getString(R.string.license) };

            Drawable icons[] = { res.getDrawable(R.mipmap.ic_messaging), res.getDrawable(R.drawable.ic_link), res.getDrawable(R.drawable.ic_translate),
                res.getDrawable(R.drawable.ic_copyright) };

            items = new ArrayList<>();

            for (int i = 0; i < titles.length; i++) { items.add(new AboutItem(titles[i], icons[i])); }
        }

        @Override
        public IconTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.icon_text, null);
            IconTextViewHolder holder = new IconTextViewHolder(v);
            v.setOnClickListener(mView -> {
                // The position is read at click time rather than captured here, because the holder
                // is reused for other positions as it is rebound.
                onItemClicked(holder.getAdapterPosition());
            });
            if (darkTheme) {
                TextView title = v.findViewById(R.id.shortcut_title);
                title.setTextColor(0xFFFFFFFF);
            }
            // Each cell takes half the parent's width to fill two columns, e.g. a 1080 px grid
            // gives 540 px cells; the height comes from R.dimen.hundred.
            int width = parent.getWidth() / 2;
            v.setLayoutParams(new LinearLayout.LayoutParams(width, a.getResources().getDimensionPixelSize(R.dimen.hundred)));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(IconTextViewHolder holder, int position) {
            holder.iconView.setImageDrawable(items.get(position).icon);
            holder.titleView.setText(items.get(position).title);
        }

        public final void openUrl(String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Started from the activity itself, so unlike openProStore no NEW_TASK flag is set.
            a.startActivity(intent);
        }

        /**
         * Positions follow the constructor's item order; any other value matches no case and does
         * nothing.
         */
        public void onItemClicked(int position) {
            switch (position) {
                case 0:
                    try {
                        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; if none
                        // exists, startActivity throws and the toast is shown instead.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pear Launcher");
                        emailIntent.setData(Uri.parse("mailto:support@contact.example"));
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        a.startActivity(emailIntent);
                    } catch (Exception e) {
                        Toast.makeText(a, "No email app installed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    openUrl("https://app-site.example");
                    break;
                case 2:
                    AlertDialog.Builder builder = new AlertDialog.Builder(a);
                    builder.setTitle(R.string.translation);
                    builder.setMessage(R.string.translation_summary);
                    // A null listener means the button only dismisses the dialog.
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                    break;
                case 3:
                    // LicenseActivity sits in this package and is started with an explicit class
                    // intent.
                    a.startActivity(new Intent(a, LicenseActivity.class));
                    break;
            }
        }

    }
}

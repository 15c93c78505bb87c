/*
 * A screen showing the app's version name, a two-column grid of about entries and, when
 * Utilities.checkPearPro returns false, an always-visible toolbar action. That action calls
 * openPlayStore, which first tries the store app's market URI for a fixed package name. If no
 * activity can handle that URI, it retries the same intent with a web URL.
 */
package com.tellaria.tellaria.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.about.About.AboutGridAdapter;

import unnamed.SettingsBaseActivity;

public class About extends SettingsBaseActivity {

    public static void openPlayStore(Context context) {

        final String packageName = "com.tellaria.pearlauncherpro";
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-Activity context, such as the base context
        // passed in from onOptionsItemSelected.
        playStoreIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            playStoreIntent.setData (Uri.parse("market://details?id=" + packageName));
            context.startActivity (playStoreIntent);
        } catch (ActivityNotFoundException x) {
            // No store app installed, fall back to the browser
            playStoreIntent.setData (Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity (playStoreIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.about);
        setToolbarTitle(R.string.ab);

        TextView versionInfo = findViewById(R.id.version_info);
        try {
            // If the package lookup fails, the view keeps whatever text the layout gave it.
            versionInfo.setText(getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0).versionName);
        } catch (Exception e) {
            // Nothing
        }

        RecyclerView rv = findViewById(R.id.about_grid);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // darkTheme comes from the base activity and is passed so the grid can style itself to
        // match.
        rv.setAdapter(new AboutGridAdapter(this, darkTheme));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id matched in onOptionsItemSelected. The method returns true whether or
        // not the item is added, so the menu is always shown.
        if (!Utilities.checkPearPro(getBaseContext())) menu.add(0, 1, 0, R.string.buy_pear_pro)
                .setTitle(R.string.buy_pro)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: openPlayStore(getBaseContext()); return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

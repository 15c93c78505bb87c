/*
 * Provides a settings screen showing the adapter from `HiddenAppsAdapter` in a four-column grid,
 * themed by the base activity's `darkTheme`. Its single toolbar action, shown always, closes this
 * screen and opens `HiddenApps` with the extra "space" set to true.
 */
package com.tellaria.tellaria.allapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.HiddenApps;

import unnamed.SettingsBaseActivity;
import unnamed.HiddenAppsAdapter;

public class HiddenSpace extends SettingsBaseActivity {

    public RecyclerView.Adapter adapter;

    public static RecyclerView.Adapter getAdapter(HiddenSpace space) {
        return space.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.recyclerview);
        setToolbarTitle(R.string.hidden_room);

        // The dark-theme flag comes from the base activity and is passed so the adapter can style
        // its items.
        adapter = new HiddenAppsAdapter(this, darkTheme);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The empty-state item spans the whole row
                int pos = getAdapter(HiddenSpace.this).getItemViewType(0);
                if (pos == 0) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picks the icon variant that matches the theme; the item's id 1 is the one handled below.
        int icon = darkTheme ? R.drawable.ic_add : R.drawable.ic_add_grey;
        menu.add(0, 1, 0, R.string.hidden_room).setIcon(icon)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // This screen finishes before `HiddenApps` starts, so going back from there does
                // not return here.
                finish();
                Intent intent = new Intent(getBaseContext(), HiddenApps.class);
                intent.putExtra("space", true);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

package com.tellaria.tellaria.pickers;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.SettingsBaseActivity;
import unnamed.ShortcutPagerAdapter;

public class ShortcutsApps extends SettingsBaseActivity {
    public Launcher launcher;
    public int lastFragmentId;
    public String gestureKey;
    public static SettingsActivity activeInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lastFragmentId defaults to 0, and gestureKey is null when the caller omits it.
        lastFragmentId = getIntent().getIntExtra("lastFragmentId", 0);
        gestureKey = getIntent().getStringExtra("gestureKey");
        String gestureTitle = getIntent().getStringExtra("gestureTitle");
        setContentLayout(R.layout.shortcuts);
        // Without a gestureTitle extra the title falls back to the swipe-up action string.
        if (gestureTitle == null) {
            setToolbarTitle(R.string.swipeupaction);
        } else {
            setTitle(gestureTitle);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order must match the pager's page order, because pages and tabs are linked only by
        // position.
        tabLayout.addTab(tabLayout.newTab().native_(R.string.actions));
        tabLayout.addTab(tabLayout.newTab().native_(R.string.shortcuts));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final ShortcutPagerAdapter adapter = new ShortcutPagerAdapter(h());
        viewPager.setAdapter(adapter);
        // The page listener moves the tab indicator and the tab listener moves the pager, so the
        // two stay in sync whichever side the user touches.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.u2ce() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public void onDestroy() {
        // The static field outlives this activity, so it is cleared before destruction.
        ShortcutsApps.activeInstance = null;
        super.onDestroy();
    }
}

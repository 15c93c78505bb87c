/*
 * Hosts a two-tab pager, actions and shortcuts, for choosing what a gesture does, and routes the
 * choice back. onCreate reads lastFragmentId, gestureKey and an optional title from the starting
 * intent, and links the TabLayout and ViewPager in both directions. A picked action is either
 * saved straight to preferences under gestureKey or, when there is no key, wrapped in an intent
 * for returnResult. returnResult also receives the results of activities started from here,
 * delivers the data to a fragment of the calling activity or to the launcher, then finishes.
 */
package com.tellaria.tellaria.pickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsBaseActivity;
import unnamed.ShortcutPagerAdapter;

public class ShortcutsApps extends SettingsBaseActivity {
    public Launcher launcher;
    /**
     * Id of the fragment in the caller that should receive the result, and 0 when the extra is
     * missing.
     */
    public int lastFragmentId;
    public String gestureKey;
    /**
     * Static and shared across instances. onDestroy sets it to null, and while it is null
     * returnResult uses launcher instead.
     */
    public static Activity activeInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastFragmentId = getIntent().getIntExtra("lastFragmentId", 0);
        gestureKey = getIntent().getStringExtra("gestureKey");
        String gestureTitle = getIntent().getStringExtra("gestureTitle");
        setContentLayout(R.layout.shortcuts);
        // Without a title extra, the default swipe-up title resource is used.
        if (gestureTitle == null) {
            setToolbarTitle(R.string.swipeupaction);
        } else {
            setTitle(gestureTitle);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.actions));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.shortcuts));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final ShortcutPagerAdapter adapter = new ShortcutPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The page listener moves the tab strip when the user swipes, and the tab listener below
        // moves the pager when a tab is tapped, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    /** A listed action: stored under the gesture key, or handed to the caller as a swipe action. */
    public void pickAction(String value) {
        // With a key, the value goes to preferences and nothing is sent back; without one, it goes
        // to the caller under the gestureAction extra.
        if (gestureKey != null) {
            PrefsUtil.putString(this, gestureKey, value);
            finish();
        } else returnResult(new Intent().putExtra("gestureAction", value));
    }

    /** Hands a pick to the caller: the fragment that opened the picker, else the launcher. */
    public void returnResult(Intent data) {
        Activity caller = activeInstance != null ? activeInstance : launcher;
        // A fragment is looked up only when the caller is a FragmentActivity. Request code 1 and
        // RESULT_OK go to whichever receiver is found, and if there is neither a fragment nor a
        // Launcher the data goes nowhere but the picker still finishes.
        Fragment fragment = caller instanceof FragmentActivity
                ? ((FragmentActivity) caller).getSupportFragmentManager().findFragmentById(lastFragmentId) : null;
        if (fragment != null) fragment.onActivityResult(1, RESULT_OK, data);
        else if (caller instanceof Launcher) ((Launcher) caller).onActivityResult(1, RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are forwarded; cancelled or empty ones leave
        // this picker open.
        if (resultCode == RESULT_OK && data != null) returnResult(data);
    }

    @Override
    public void onDestroy() {
        ShortcutsApps.activeInstance = null;
        super.onDestroy();
    }
}

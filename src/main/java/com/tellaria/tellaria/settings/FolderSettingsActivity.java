/*
 * Shows a live folder preview over the wallpaper, with two tabs of folder settings below it in a
 * ViewPager: style and label, each a preference fragment. The activity listens to shared
 * preference changes from onCreate until onDestroy. Each relevant key restyles only its part of
 * the preview: the folder icon, the panel tint, or the color, shadow, line count and visibility of
 * six sample labels. applyFolderPreferences sets up that look once at start-up from the stored
 * values.
 */
package com.tellaria.tellaria.settings;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.util.Themes;
import com.jaredrummler.android.colorpicker.ColorPreference;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.preference.WarnColorPreference;
import com.tellaria.tellaria.views.FolderPreview;

import unnamed.SettingsBaseActivity;
import unnamed.CompatFragment;
import unnamed.CompatFragmentManager;
import unnamed.CompatPreferenceFragment;
import unnamed.PrefsUtil;
import unnamed.TabFragmentAdapter;
import unnamed.WallpaperUtils;

public class FolderSettingsActivity extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These preview views are found in onCreate, and both the listener and applyFolderPreferences
     * style them directly.
     */
    private FolderPreview folderPreview;
    /**
     * Six sample app labels inside the preview folder; each label setting is applied to all six
     * alike.
     */
    private TextView text1View, text2View, text3View, text4View, text5View, text6View;
    private LinearLayout folderPreviewBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_preview);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registered here and removed in onDestroy, so preference changes restyle the preview only
        // while this activity exists.
        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);

        Drawable wallpaperDrawable;
        // If the wallpaper can't be read, whether through an exception or a null result, a plain
        // blue grey color is used as the background.
        try {
            wallpaperDrawable = WallpaperUtils.getWallpaper(getBaseContext());
        } catch (Exception e) {
            wallpaperDrawable = new ColorDrawable(getResources().getColor(R.color.blue_grey_100));
        }
        if (wallpaperDrawable == null)
            wallpaperDrawable = new ColorDrawable(getResources().getColor(R.color.blue_grey_100));
        findViewById(R.id.folder_bg_wp).setBackground(wallpaperDrawable);

        // Tab order must match the FolderPagerAdapter positions: the style tab is position 0 and
        // the label tab is position 1.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final TabLayout.Tab styleTab = tabLayout.newTab().setText(R.string.style);
        tabLayout.addTab(styleTab);
        final TabLayout.Tab labelTab = tabLayout.newTab().setText(R.string.label);
        tabLayout.addTab(labelTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FolderPagerAdapter(getSupportFragmentManager()));
        // Swiping pages updates the selected tab here, and the tab listener below moves the pager
        // when a tab is tapped, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        folderPreview = (FolderPreview) findViewById(R.id.preview_folder);
        folderPreviewBg = (LinearLayout) findViewById(R.id.folder_preview_bg);
        text1View = (TextView) findViewById(R.id.text1);
        text2View = (TextView) findViewById(R.id.text2);
        text3View = (TextView) findViewById(R.id.text3);
        text4View = (TextView) findViewById(R.id.text4);
        text5View = (TextView) findViewById(R.id.text5);
        text6View = (TextView) findViewById(R.id.text6);
        // Must run after the views above are found, since it styles them directly.
        applyFolderPreferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the activity goes away, so later preference writes no longer reach
        // this activity's views.
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key updates only the part of the preview it affects, and other keys are ignored.
        // Colors are read back through Themes rather than taken from the changed preference.
        switch (key) {
            case "folder_preview_color":
            case "new_folder_icon":
                // Both keys affect only the folder icon, so the icon is just asked to redraw.
                folderPreview.invalidate();
                break;
            case "folder_background_color":
                folderPreviewBg.setBackgroundTintList(ColorStateList.valueOf(Themes.folderColor(getBaseContext())));
                break;
            case "folder_icon_text_color":
                int textColor = Themes.folderTextColor(getBaseContext());
                text1View.setTextColor(textColor);
                text2View.setTextColor(textColor);
                text3View.setTextColor(textColor);
                text4View.setTextColor(textColor);
                text5View.setTextColor(textColor);
                text6View.setTextColor(textColor);
                break;
            case "folder_shadow":
                if (PrefsUtil.getBoolean(getBaseContext(), key, false)) {
                    // The shadow radius is 4 dp converted to pixels, for example 8 px at a density
                    // of 2.0. Turning the option off sets radius 0 and color 0, which removes the
                    // shadow.
                    float radius = 4 * getResources().getDisplayMetrics().density;
                    text1View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                    text2View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                    text3View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                    text4View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                    text5View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                    text6View.setShadowLayer(radius, 0f, 0f, 0xdd000000);
                } else {
                    text1View.setShadowLayer(0f, 0f, 0f, 0);
                    text2View.setShadowLayer(0f, 0f, 0f, 0);
                    text3View.setShadowLayer(0f, 0f, 0f, 0);
                    text4View.setShadowLayer(0f, 0f, 0f, 0);
                    text5View.setShadowLayer(0f, 0f, 0f, 0);
                    text6View.setShadowLayer(0f, 0f, 0f, 0);
                }
                break;
            case "folder_two_lines":
                if (PrefsUtil.getBoolean(getBaseContext(), "folder_two_lines", false)) {
                    text1View.setSingleLine(false);
                    text2View.setSingleLine(false);
                    text3View.setSingleLine(false);
                    text4View.setSingleLine(false);
                    text5View.setSingleLine(false);
                    text6View.setSingleLine(false);
                } else {
                    text1View.setSingleLine(true);
                    text2View.setSingleLine(true);
                    text3View.setSingleLine(true);
                    text4View.setSingleLine(true);
                    text5View.setSingleLine(true);
                    text6View.setSingleLine(true);
                }
                break;
            case "folder_txt":
                // Defaults to true, the same default applyFolderPreferences uses, so the labels
                // show unless the option was turned off. INVISIBLE keeps the labels' space, so the
                // preview layout doesn't shift.
                if (PrefsUtil.getBoolean(getBaseContext(), key, true)) {
                    text1View.setVisibility(View.VISIBLE);
                    text2View.setVisibility(View.VISIBLE);
                    text3View.setVisibility(View.VISIBLE);
                    text4View.setVisibility(View.VISIBLE);
                    text5View.setVisibility(View.VISIBLE);
                    text6View.setVisibility(View.VISIBLE);
                } else {
                    text1View.setVisibility(View.INVISIBLE);
                    text2View.setVisibility(View.INVISIBLE);
                    text3View.setVisibility(View.INVISIBLE);
                    text4View.setVisibility(View.INVISIBLE);
                    text5View.setVisibility(View.INVISIBLE);
                    text6View.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the start-up look of the preview from the stored values. The two-lines, hidden-label
     * and shadow checks only act in one direction; otherwise those views keep what the layout
     * gives them. The panel tint, label color and folder name color are set in every case.
     */
    private void applyFolderPreferences() {
        TextView name = (TextView) findViewById(R.id.preview_folder_name);
        // The folder name uses the desktop text color, or white when none is stored, not the
        // folder label color.
        name.setTextColor(PrefsUtil.getIntWithFallback(getBaseContext(), "desktop_text_color", 0xffffffff));

        folderPreviewBg.setBackgroundTintList(ColorStateList.valueOf(Themes.folderColor(getBaseContext())));

        if (PrefsUtil.getBoolean(getBaseContext(), "folder_two_lines", false)) {
            text1View.setSingleLine(false);
            text2View.setSingleLine(false);
            text3View.setSingleLine(false);
            text4View.setSingleLine(false);
            text5View.setSingleLine(false);
            text6View.setSingleLine(false);
        }
        if (!PrefsUtil.getBoolean(getBaseContext(), "folder_txt", true)) {
            text1View.setVisibility(View.INVISIBLE);
            text2View.setVisibility(View.INVISIBLE);
            text3View.setVisibility(View.INVISIBLE);
            text4View.setVisibility(View.INVISIBLE);
            text5View.setVisibility(View.INVISIBLE);
            text6View.setVisibility(View.INVISIBLE);
        }
        if (PrefsUtil.getBoolean(getBaseContext(), "folder_shadow", false)) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            text1View.setShadowLayer(radius, 0f, 0f, 0xff000000);
            text2View.setShadowLayer(radius, 0f, 0f, 0xff000000);
            text3View.setShadowLayer(radius, 0f, 0f, 0xff000000);
            text4View.setShadowLayer(radius, 0f, 0f, 0xff000000);
            text5View.setShadowLayer(radius, 0f, 0f, 0xff000000);
            text6View.setShadowLayer(radius, 0f, 0f, 0xff000000);
        }
        int textColor = Themes.folderTextColor(getBaseContext());
        text1View.setTextColor(textColor);
        text2View.setTextColor(textColor);
        text3View.setTextColor(textColor);
        text4View.setTextColor(textColor);
        text5View.setTextColor(textColor);
        text6View.setTextColor(textColor);
    }

    /**
     * Supplies the fragment for each pager page. getCount of 2 keeps the positions at 0 and 1, so
     * the pager never reaches the null fallback in getItem.
     */
    public class FolderPagerAdapter extends TabFragmentAdapter {
        public FolderPagerAdapter(CompatFragmentManager fm) {
            super(fm);
        }

        @Override
        public CompatFragment getItem(int position) {
            switch (position) {
                case 0:
                    return new StyleSettingsFragment();
                case 1:
                    return new LabelSettingsFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Style tab: edits the new folder icon, the folder background color and the folder preview
     * color.
     */
    public static class StyleSettingsFragment extends CompatPreferenceFragment implements Preference.OnPreferenceChangeListener {

        private WarnColorPreference backgroundColorPreference;
        private ColorPreference previewColorPreference;
        private ListPreference newIconPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_folder_style);

            newIconPreference = (ListPreference) findPreference("new_folder_icon");
            newIconPreference.setOnPreferenceChangeListener(this);

            backgroundColorPreference = (WarnColorPreference) findPreference("folder_background_color");
            backgroundColorPreference.setOnPreferenceChangeListener(this);

            previewColorPreference = (ColorPreference) findPreference("folder_preview_color");
            previewColorPreference.setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The background color takes the same path as the drawer screen's colors: for_ gives
            // the summary, and the result of do__6 is stored under folder_background_color.
            // Returning true lets the preference keep its new value; false for any other
            // preference tells the framework not to store the change.
            if (preference == backgroundColorPreference) {
                String hex = ColorPreference.for_(Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(hex);
                int color = ColorPreference.do__6(hex);
                PrefsUtil.putInt(context, "folder_background_color", color);
                return true;
            } else if (preference.getKey().equals("new_folder_icon")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Label tab: the one preference it listens to is the folder label text color, which is handled
     * like the style tab's background color.
     */
    public static class LabelSettingsFragment extends CompatPreferenceFragment implements Preference.OnPreferenceChangeListener {

        private WarnColorPreference labelColorPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_folder_label);

            labelColorPreference = (WarnColorPreference) findPreference("folder_icon_text_color");
            labelColorPreference.setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == labelColorPreference) {
                String hex = ColorPreference.for_(Integer.valueOf(String.valueOf(newValue)));
                preference.setSummary(hex);
                int color = ColorPreference.do__6(hex);
                PrefsUtil.putInt(context, "folder_icon_text_color", color);
                return true;
            } else if (preference.getKey().equals("new_folder_icon")) {
                return true;
            }
            return false;
        }
    }

}

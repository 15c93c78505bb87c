/*
 * Shows a live preview of folder appearance above a two-tab pager of settings pages, and keeps it
 * in step with preference edits. onCreate builds the tabs and pager, finds both preview views,
 * paints the preview once, and registers the activity as a preference listener; onDestroy removes
 * it. Each later change is routed by key to redraw the icon preview, recolor the background, or
 * reconfigure the folder preview.
 */
package com.tellaria.tellaria.settings.folders;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.util.Themes;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.FolderIconPreview;
import com.tellaria.tellaria.views.FolderPreview;

import unnamed.LauncherPrefs;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsPagerAdapter;

public class FolderSettings extends SettingsBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    
    /**
     * Reads background, title, two-line label, shadow, text color and folder type from current
     * settings and passes all six to one configure call; folderPreview must already be looked up,
     * so this runs only after onCreate finds it.
     */
    private void updatePreview()
    {
        int bg = Themes.folderColor(getBaseContext());
        boolean title = LauncherPrefs.isFolderTxt(getBaseContext());
        boolean label = LauncherPrefs.isFolderTwoLines(getBaseContext());
        boolean shadow = LauncherPrefs.isFolderShadow(getBaseContext());
        int text = Themes.folderTextColor(getBaseContext());
        boolean md3 = LauncherPrefs.isFolderTypeOne(getBaseContext());
        folderPreview.configure(bg, title, label, shadow, text, md3);
    }

    public final void applyBackgroundColor() {
        LinearLayout mainContent = findViewById(R.id.preview_container);
        Toolbar main = findViewById(R.id.tool_base);
        boolean md3 = LauncherPrefs.isFolderTypeOne(getBaseContext());
        // Folder type one gets the half-black color and any other type gets transparent; the same
        // value goes to the preview container, toolbar and status bar so the three match.
        int color = getResources().getColor(md3 ? R.color.halfBlack : R.color.transparent);
        mainContent.setBackgroundColor(color);
        main.setBackgroundColor(color);

        // Let the status bar take the same color as the preview area
        Window window = getWindow();
        // The status bar color set below only shows once translucent status is off and the window
        // draws its own system bar backgrounds, hence both flag changes come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
        window.setStatusBarColor(color);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the flag is already in place while the base activity's own
        // onCreate runs.
        applyWindowBackground = true;
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.folder_preview);
        setToolbarTitle(R.string.folder_title);
        PrefsUtil.getPrefs(getBaseContext()).registerOnSharedPreferenceChangeListener(this);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.style));   
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager pager = (ViewPager) findViewById (R.id.pager);
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The pager moves the tab indicator through this listener, and the tab listener below
        // moves the pager, so swiping and tapping stay in sync.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        
        folderPreview = findViewById(R.id.folder_preview_view);
        iconPreview = findViewById(R.id.folder_icon_preview);
        updatePreview();
        applyBackgroundColor(); 
        
        try {
          if(darkTheme) {
              // In AppCompat, mode 2 turns night mode on and mode 1 turns it off; any exception
              // from this theming block is swallowed so the screen still opens.
              AppCompatDelegate.setDefaultNightMode(2);
              pager.setBackgroundColor(Color.BLACK);
              tabLayout.setBackgroundColor(Color.BLACK);
              tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
          } else {
              AppCompatDelegate.setDefaultNightMode(1);
          } 
       } catch (Exception ignored) {}
    }


    public FolderPreview folderPreview;
    public FolderIconPreview iconPreview;
    
    
    @Override
    public void onDestroy()
    {
        PrefsUtil.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences p1, String p2)
    {    
        // The folder type case has no break, so it recolors the background and then falls into the
        // default branch to reconfigure the preview too; up_folder changes neither preview.
        switch(p2) { 
            case "new_folder_icon":
            case "folder_icon_shape":
            case "folder_preview_color":
                iconPreview.invalidate();
                break;
            case "up_folder":
                break;
            case "folder_type":
            applyBackgroundColor();
            default:
                updatePreview();
                break;
        }
    }
}

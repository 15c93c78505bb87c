/*
 * Theme settings screen built on the framework android.preference classes rather than androidx.
 * onCreate inflates the list, caches the preferences it later updates and registers the fragment
 * as a shared-preferences listener. It then fills in the icon pack summary and the theme mode
 * enabled state, and onDestroy unregisters the listener. Each watched key change maps to one
 * reaction: a restart flag, an icon cache flush, a blur reload, a wallpaper colour notification or
 * a refresh of the icon pack entry.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.graphics.IconShapeOverride;
import com.android.launcher3.uioverrides.WallpaperColorInfo;
import com.tellaria.tellaria.R;

import unnamed.IconPackChooser;
import unnamed.IconPackResolver;
import unnamed.PrefsUtil;
import unnamed.SettingsBaseActivity;

public class Theme extends SettingsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new ThemeFragment(), R.string.theme);
    }

    public static class ThemeFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        public Context context;
        public Preference iconPackPref;
        public ListPreference themePref;
        public MultiSelectListPreference themeModePref;
        public Launcher launcher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_theme);
            context = getActivity();
            // Kept so the preference listener can reach the running launcher for restarts, blur
            // reloads and the icon cache.
            launcher = LauncherAppState.getInstance(context).getLauncher();
            PrefsUtil.getPrefs(context)
                    .registerOnSharedPreferenceChangeListener(this);

            iconPackPref = findPreference("icon_pack");
            themePref = (ListPreference) findPreference("theme");
            themeModePref = (MultiSelectListPreference) findPreference("theme_mode");
            // Must run after themePref and themeModePref are looked up; with null fields the call
            // throws inside its try and the mode entry keeps its XML state.
            updateThemeModeState();

            Preference iconShapeOverride = findPreference("pref_override_icon_shape");
            // The icon shape entry may be absent from the XML, so it is only wired up when found.
            if (iconShapeOverride != null) {
                IconShapeOverride.handlePreferenceUi((ListPreference) iconShapeOverride);
            }
            findPreference("icon_pack").setOnPreferenceClickListener(preference -> {
                IconPackChooser.launchChooser(context, false, null, null);
                // Returning true marks the click handled, so no default preference action follows
                // the chooser.
                return true;
            });
            loadIconPackInfo();
        }

        @Override
        public void onDestroy() {
            PrefsUtil.getPrefs(context)
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            try {
                // Keys not listed fall through with no effect, and a null key makes the switch
                // throw into the catch.
                switch (key) {
                    case "blur_mode":
                    case "icon_normalization":
                        launcher.setRestart(true);
                        break;
                    case "forceadaptive":
                        // Flushing the cache before the restart makes icons get rebuilt under the
                        // new adaptive setting instead of being reused.
                        launcher.getIconCache().flush();
                        launcher.setRestart(true);
                        break;
                    case "blur":
                        launcher.reloadBlur();
                        break;
                    case "blur_radius":
                        launcher.reloadBlurRadius();
                        break;
                    case "theme":
                        updateThemeModeState();
                        // The mode entry is updated first, then WallpaperColorInfo listeners are
                        // told to re-read colours so the new theme applies without a restart.
                        WallpaperColorInfo.getInstance(launcher).notifyChange();
                        break;
                    case "icon_pack":
                        loadIconPackInfo();
                        break;
                }
            } catch (Exception e) {}
        }

        /**
         * Starts from the home icon and an empty title, then looks up the chosen icon pack
         * package. If getApplicationInfo throws, for example for an uninstalled package, ai stays
         * null and the default title is shown with the home icon. Otherwise the pack's label and
         * icon replace both.
         */
        public final void loadIconPackInfo() {
            try {
                String iconPack = IconPackResolver.getIconPackPackage(context);
                Drawable icon = getActivity().getDrawable(R.drawable.ic_launcher_home);
                String title = "";
                PackageManager pm = getActivity().getPackageManager();
                ApplicationInfo ai = null;
                try {
                    ai = pm.getApplicationInfo(iconPack, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ai == null) {
                    title = getResources().getString(R.string.default_iconpack_title);
                } else {
                    title = pm.getApplicationLabel(ai).toString();
                    icon = pm.getApplicationIcon(ai);
                }
                iconPackPref.setSummary(title);
                iconPackPref.setIcon(icon);
            } catch (Exception e) {}
        }

        public final void updateThemeModeState() {
            try {
                // Theme value "0" disables the mode multi-select and any other value enables it;
                // for example, switching from "0" to "1" fires the listener, which calls this and
                // turns the mode entry on. A null value throws and is caught, leaving the entry
                // unchanged.
                if (themePref.getValue().equals("0")) {
                    themeModePref.setEnabled(false);
                } else {
                    themeModePref.setEnabled(true);
                }
            } catch (Exception e) {}
        }
    }
}

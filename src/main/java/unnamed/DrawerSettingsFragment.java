/*
 * Shows the drawer settings screen and pushes each drawer preference change to the running
 * launcher. Creation inflates the preference XML, takes the launcher from the app state, and
 * registers the fragment as a shared-preference listener. It also wires three entries to open
 * their own settings or preview activities. Each change is routed by key to one or two launcher
 * reload calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.quickstep.QuickstepProcessInitializer;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.settings.ClassFragmentSettings;
import com.tellaria.tellaria.settings.DrawerPreview;
import com.tellaria.tellaria.settings.HiddenApps;

public class DrawerSettingsFragment extends androidx.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

	public Launcher launcher;
	public Context context;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Preferences must be inflated before any findPreference call below, or every lookup
		// returns null.
		addPreferencesFromResource(R.xml.preference_drawer);
		context = requireContext();
		LauncherAppState app = LauncherAppState.getInstance(context);
		this.launcher = app.getLauncher();

		// Registered here and unregistered in onDestroy, so the pair must stay balanced.
		PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(DrawerSettingsFragment.this);

		// Any exception from the process check is swallowed, leaving the pull preference enabled.
		try {
			Preference allApps = findPreference("all_apps_pull");
			if (QuickstepProcessInitializer.isEnabled() && allApps != null) {
				allApps.setEnabled(false);
			}
		} catch (Exception ignored) {

		}
		
		Preference folderDrawer = findPreference("drawer_folder_pref");
		if (folderDrawer != null) {
			folderDrawer.setOnPreferenceClickListener((pref) -> openFolderSettings(pref));
		}
		
		Preference hiddenApps = findPreference("hidden_apps");
		if (hiddenApps != null) {
			hiddenApps.setOnPreferenceClickListener((pref) -> openHiddenApps(pref));
		}
		
		Preference previewDrawer = findPreference("preview_drawer");
		if (previewDrawer != null) {
			previewDrawer.setOnPreferenceClickListener((pref) -> openDrawerPreview(pref));
		}
	}
	
	/**
	 * Returning false leaves the click unconsumed, so the preference's own default handling can
	 * still run after the activity starts.
	 */
	private boolean openFolderSettings(Preference pref) {
		startActivity(ClassFragmentSettings.createIntent(context, FolderSettingsFragment.class, R.string.folder_title));
		return false;
	}
	
	private boolean openHiddenApps(Preference pref) {
		startActivity(new Intent(context, HiddenApps.class));
		return false;
	}
	
	private boolean openDrawerPreview(Preference pref) {
		startActivity(new Intent(context, DrawerPreview.class));
		return false;
	}

	@Override
	public void onDestroy() {
		// Unregistered before calling super so no preference change reaches this fragment after onDestroy.
		PrefsUtil.getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Keys with no case are ignored. A null key, or a null launcher, throws inside the try and is
	 * swallowed, so a failed reload never reaches the preference framework.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		try {
			switch (key) {
				case "predicted_apps":
					launcher.reloadPrediction();
					break;
				// All three search-bar and style keys share one full drawer reload.
				case "drawer_style":
				case "drawer_show_search_bar":
				case "drawer_search_bar_style":
					launcher.reloadDrawer();
					break;
				case "app_background_color":
					launcher.setRecolor();
					break;
				case "portrait_drawer_grid":
					launcher.reloadDrawerGrid();
					break;
				case "spring_effect":
					launcher.reloadSprings();
					break;
				case "accent_color":
					launcher.reloadAccent();
					break;
				case "drawer_sort_mode":
					launcher.resortApps();
					break;
				// The controllers are rebuilt first, then the up gesture is updated, so the
				// gesture update works against the new controllers.
				case "all_apps_pull":
					launcher.getDragLayer().recreateControllers();
					launcher.updateUpGesture();
					break;
				case "card_background":
					launcher.reloadCardBg();
					break;
			}
		} catch (Exception ignored) { }
	}

}

/*
 * Shows the stored folders as rows on a settings screen, lets a tap on a row open
 * FoldersAppsPicker for that folder, and offers toolbar actions for shortcut settings and for
 * creating a new drawer folder. The fragment's fields are set in onCreatePreferences: it uses the
 * running launcher's FolderLoader when there is one, and otherwise getFolderLoader builds and
 * loads its own. Each time the list is shown, refreshFolders clears the screen and rebuilds it
 * from the loader, and onResume reloads the loader before doing so.
 */
package com.tellaria.tellaria.settings.folders;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;
import unnamed.FolderLoader;

/**
 * Hosts FoldersFragment under the folder title through the base activity's showFragment.
 */
public class FoldersManager extends SettingsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoldersFragment fragment = new FoldersFragment();
        showFragment(fragment, R.string.folder_title);
    }

    public static class FoldersFragment extends PreferenceFragmentCompat {

        /**
         * context is set in onCreatePreferences and must be set before getFolderLoader or
         * addFolderPreference runs, since both use it.
         */
        public Context context;
        public Launcher launcher;
        public FolderLoader folderLoader;

        /**
         * In this class editable only decides which icons the menu shows; both menu actions run
         * whether it is true or false.
         */
        public boolean editable;

        /**
         * The click handler keeps a reference to this same FolderInfo, so the picker works on the
         * object the loader holds. This needs a preference screen to exist already, which
         * refreshFolders creates.
         */
        public final void addFolderPreference(final FolderInfo info) {
            Preference pref = new Preference(context);
            pref.setTitle(info.title);
            pref.setOnPreferenceClickListener(preference -> {
                FoldersAppsPicker.start(getActivity(), info);
                return true;
            });
            getPreferenceScreen().addPreference(pref);
        }

        /**
         * removeAll clears the old rows so repeated calls do not add duplicates.
         */
        public final void refreshFolders() {
            PreferenceScreen prefScreen = getPreferenceScreen();
            if (prefScreen == null) {
                prefScreen = getPreferenceManager().createPreferenceScreen(context);
                setPreferenceScreen(prefScreen);
            }
            prefScreen.removeAll();
            try {
                // If loading throws, the loop stops and the rows already added stay, so the list
                // can be partial and no error is shown.
                for (FolderInfo folder : getFolderLoader().folders)
                    addFolderPreference(folder);
            } catch (Exception e) { /* ignore */ }
            setHasOptionsMenu(true);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            context = getActivity();
            // getLauncher can return null when no launcher is running; folderLoader then stays
            // null until getFolderLoader creates one.
            launcher = LauncherAppState.getInstance(context).getLauncher();
            if (launcher != null)
                folderLoader = launcher.getFolderLoader();
            editable = Utilities.checkPearPro(context);

            refreshFolders();
        }

        @Override
        public void onResume() {
            super.onResume();
            // The picker may have deleted a folder: read the list again.
            getFolderLoader().load();
            // On first display onResume runs after onCreatePreferences, so the list is built twice
            // at startup.
            refreshFolders();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Item ids 1 (settings) and 2 (add) must match the cases in onOptionsItemSelected;
            // change both together.
            MenuItem settingsItem = menu.add(0, 1, 0, R.string.settings);
            settingsItem.setIcon(R.drawable.ic_settings_white).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (!editable) {
                // grey out the first menu icon when the feature is locked
                menu.getItem(0).getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }

            int newFolderIcon = editable ? R.drawable.ic_add : R.drawable.ic_add_grey;
            menu.add(0, 2, 0, R.string.add).setIcon(newFolderIcon).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case 2: // new folder
                    showNewFolderDialog();
                    break;
                case 1:
                    ShortcutSettings.openShortcutSettings(getActivity());
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
            return true;
        }

        /**
         * The typed title is used as it is, even when empty. The new row is appended directly
         * rather than rebuilding the whole list.
         */
        public final void showNewFolderDialog() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(R.string.new_folder);
            final EditText textBox = new EditText(context);
            textBox.setLines(1);
            textBox.setMaxLines(1);
            textBox.setSingleLine();
            textBox.setHint(R.string.name_folder);
            b.setView(textBox);
            b.setPositiveButton(R.string.add, (dialog, which) -> {
                FolderInfo newFolder = new FolderInfo();
                newFolder.setTitle(textBox.getText().toString());
                newFolder.isDrawerFolder = true;
                getFolderLoader().addFolder(newFolder);
                try {
                    // launcher may be null here; the resulting exception is caught, so the folder
                    // is still saved and shown.
                    launcher.reloadDrawerFolders();
                } catch (Exception e) { /* ignore */ }
                addFolderPreference(newFolder);
            });
            b.setNegativeButton(android.R.string.cancel, null);
            b.show();
        }

        /**
         * Builds and loads a loader at most once and caches it in folderLoader for later calls.
         */
        public final FolderLoader getFolderLoader() {
            if (folderLoader == null) {
                folderLoader = new FolderLoader(context);
                folderLoader.load();
            }
            return folderLoader;
        }
    }
}

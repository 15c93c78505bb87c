/*
 * Backs up and restores the launcher's database and its shared-preferences file, and can reset the
 * layout to defaults. A backup copies both files into a temp folder, zips them flat under a name
 * the user types, and places the zip in a fixed folder on external storage. A restore lists that
 * folder, unzips the chosen file into the temp folder, and requires both files to be present. It
 * then replaces the database, marking a pending restore, and overwrites the preferences file, then
 * offers to restart the process. The temp folder is shared by all operations and is cleared before
 * each click, before each zip run and when the fragment is destroyed.
 */
package com.tellaria.tellaria.settings;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings.Settings;
import com.android.launcher3.Utilities;
import com.android.launcher3.provider.RestoreDbTask;
import com.tellaria.tellaria.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.SettingsBaseActivity;
import unnamed.PermissionHelper;
import unnamed.PrefsUtil;

/**
 * Backup -- backup/restore activity for settings and database
 */
public class Backup extends SettingsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new Backup.BackupFragment(), R.string.backup);
    }

    /**
     * Every field is set in onCreate before any click can reach onPreferenceClick.
     */
    public static class BackupFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

        public Context context;
        public LayoutInflater inflater;
        public Launcher launcher;
        public String tempDir, externalDir;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_backup_restore);
            context = getActivity();
            // May be null, which showKillDialog checks before using it.
            launcher = LauncherAppState.getInstance(context).getLauncher();
            inflater = LayoutInflater.from(context);

            findPreference("backup").setOnPreferenceClickListener(this);
            findPreference("restore").setOnPreferenceClickListener(this);
            findPreference("reset").setOnPreferenceClickListener(this);

            // getBackupFile(null) creates the backup folder if needed, and the temp folder sits
            // inside it.
            externalDir = getBackupFile(null).getAbsolutePath();
            tempDir = externalDir + "/temp";

            boolean tempPath = new File(tempDir).mkdirs();

            if (tempPath) {
                Log.d("BackupActivity", "Cannot create temp path!");
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            clearTempDir();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Clearing first means files left by an earlier, failed run are never zipped or
            // restored.
            clearTempDir();

            switch (preference.getKey()) {
                case "backup":
                    if (!hasStoragePermission()) {
                        showToast(getString(R.string.storage_permission_summary));
                        requestStoragePermission();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getString(R.string.backup_title));
                        View backupDialogView = inflater.inflate(R.layout.backup_dialog, null);
                        EditText name = backupDialogView.findViewById(R.id.backup_name);
                        // The suggested name is "settings_" plus month, day, four-digit year, an
                        // underscore, then hour and minute on a 24-hour clock.
                        name.setText("settings_" + new SimpleDateFormat("MMddyyyy_HHmm").format(new Date()));
                        builder.setView(backupDialogView);
                        builder.setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                            // The extension is always appended to the typed name, and the zip is
                            // written on the UI thread inside the click.
                            boolean backup = createBackupZip(getBackupFile(name.getText().toString() + ".pearbackup"));
                            if (backup) {
                                showToast(getString(R.string.backup_completed));
                            } else {
                                showToast(getString(R.string.backup_failed));
                            }
                            dialogInterface.dismiss();
                        });
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                    } break;
                case "restore":
                    if (!hasStoragePermission()) {
                        showToast(getString(R.string.storage_permission_summary));
                        requestStoragePermission();
                    } else {
                        String[] files = getBackupFile(null).list();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getString(R.string.restore_title));
                        // Only file names are shown, so the full path is rebuilt when an item is
                        // picked.
                        builder.setItems(files, (dialogInterface, number) -> {
                            // The folder is listed again and indexed by the tapped position, which
                            // relies on the listing order matching the one shown.
                            String filePath = getBackupFile(null) + File.separator + getBackupFile(null).list()[number];
                            Log.d("BackupActivity", "file=" + filePath);
                            showRestoreDialog(new File(filePath));
                        });
                        builder.show();
                    } break;
                case "reset":
                    showResetDialog(); break;
            }

            return true;
        }

        public final boolean restoreFromZip(File file) {
            // The temp folder is emptied and recreated so only this archive's entries can satisfy
            // the checks further down.
            clearTempDir();
            new File(tempDir).mkdirs();

            try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file))) {
                // The trailing separator keeps a sibling such as "temp2" from passing the prefix
                // test. An entry "../x" resolves beside temp, fails the test and is skipped.
                String tempRoot = new File(tempDir).getCanonicalPath() + File.separator;

                ZipEntry zipEntry;
                byte[] buffer = new byte[1024];
                int i;

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String fileName = zipEntry.getName();

                    // Skip entries that would resolve outside the temp directory
                    if (!new File(tempDir, fileName).getCanonicalPath().startsWith(tempRoot)) {
                        continue;
                    }

                    if (zipEntry.isDirectory()) {
                        new File(tempDir + File.separator + fileName).mkdirs();
                        continue;
                    }

                    // Entries are written under temp with their archive path, so nested files need
                    // their folder entry to have come first. Zips made by createBackupZip contain
                    // only top-level files.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(tempDir + File.separator + fileName)) {
                        // Reads until the end of the current entry, not the end of the archive.
                        while ((i = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0 , i);
                        }
                    }
                    zipInputStream.closeEntry();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace(); return false;
            } catch (IOException e) {
                e.printStackTrace(); return false;
            }
            // A backup without the database or the preferences is refused before anything is replaced.
            if (!new File(tempDir, "launcher.db").exists() || !new File(tempDir, "com.tellaria.tellaria_preferences.xml").exists()) {
                return false;
            }

            // && short-circuits, so the preferences are only copied after the database copy has
            // returned true.
            return (restoreDatabase() && stagePreferences());
        }

        /**
         * Overwrites the app's shared_prefs XML file directly with the one extracted from the
         * backup. Returns false if the copy fails.
         */
        public final boolean stagePreferences() {
            File preferencesFile = new File(tempDir + File.separator + "com.tellaria.tellaria_preferences.xml");
            // The parent of the cache directory is the app's data directory, which contains
            // shared_prefs.
            String outDirPrefs = new ContextWrapper(getActivity()).getCacheDir().getParent();
            File preferencesOutputFile = new File(outDirPrefs, "shared_prefs/com.tellaria.tellaria_preferences.xml");

            // When keep_apps is on, add_keep is set in the restored preferences, read in anew
            // once their file is replaced.
            boolean keepApps = PrefsUtil.getBoolean(getActivity(), "keep_apps", false);

            try {
                if (!copyFile(preferencesFile, preferencesOutputFile)) {
                    return false;
                }
                if (keepApps) {
                    // commit writes synchronously, so add_keep is on disk before this method
                    // returns true.
                    getActivity().getSharedPreferences("com.tellaria.tellaria_preferences", Context.MODE_MULTI_PROCESS)
                            .edit().putBoolean("add_keep", true).commit();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace(); return false;
            }
        }

        public final void showRestoreDialog(File file) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(file.getName());
            View backupDialogView = inflater.inflate(R.layout.manage_backup_dialog, null);
            builder.setView(backupDialogView);
            // A successful restore goes straight to the restart prompt, because the new files take
            // effect only in a fresh process.
            builder.setPositiveButton(R.string.restore_title, (dialogInterface, which) -> {
                boolean restore = restoreFromZip(file);
                if (restore) {
                    showToast(getString(R.string.restore_completed));
                    showKillDialog();
                } else {
                    showToast(getString(R.string.restore_failed));
                }
            });
            builder.setNeutralButton(R.string.delete_string, (dialogInterface, which) -> {
                // Deleting removes only the zip; the list dialog already shown is not refreshed.
                boolean delete = file.delete();
                if (!delete) {
                    showToast(getString(R.string.backup_delete_failed));
                } else {
                    showToast(getString(R.string.backup_delete_completed));
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        public final void showResetDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.reset_layout_default);
            builder.setMessage(R.string.reset_layout_dialog);
            builder.setPositiveButton(R.string.reset, (dialog, which) -> {
                ContentResolver resolver = context.getContentResolver();
                // The empty database is created first, then the default favorites are loaded into
                // it, and the process is then stopped.
                Settings.call(resolver, "create_empty_db");
                Settings.call(resolver, "load_default_favorites");
                Utilities.kill();
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        public final void showKillDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.kill_dialog_title);
            View backupDialogView = inflater.inflate(R.layout.manage_backup_dialog, null);
            TextView description = backupDialogView.findViewById(R.id.text);
            description.setText(R.string.warn_kill_launcher);
            builder.setView(backupDialogView);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // An alarm 100 ms ahead relaunches the Launcher activity. FLAG_CANCEL_CURRENT
                // replaces any pending intent with the same id, and the process then stops itself
                // so the restart reads the restored files.
                if (launcher != null) launcher.reloadIcons();
                Intent mStartActivity = new Intent(context, Launcher.class);
                int mPendingIntentId = 123456;
                PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId,
                        mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                Process.killProcess(Process.myPid());
            });
            builder.show();
        }

        public final void clearTempDir() {
            try {
                // Removes the folder's direct entries and then the folder itself; any exception is
                // logged and swallowed.
                if (!new File(tempDir).exists()) return;
                File[] files = new File(tempDir).listFiles();
                for (File file : files) file.delete();
                new File(tempDir).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final boolean restoreDatabase() {
            // The pending flag is raised before the copy and lowered on each failure path, so it
            // stays set only when a copy succeeded.
            RestoreDbTask.setPending(context, true);

            String outDirDb = context.getFilesDir().getParent();
            outDirDb += File.separator + "databases";

            File dbFile = new File(tempDir + File.separator + "launcher.db");
            File dbOutFile = new File(outDirDb + File.separator + "launcher.db");

            if (Utilities.ATLEAST_P) {
                // On P and later the existing database is deleted through the context before the
                // file is overwritten.
                context.deleteDatabase("launcher.db");
            }

            try {
                if (!copyFile(dbFile, dbOutFile)) {
                    RestoreDbTask.setPending(context, false);
                    return false;
                }
                // Octal 0660 gives read and write to owner and group and nothing to others; the
                // result code is ignored.
                setFilePermissions(dbOutFile, 0660);
                return true;
            } catch (IOException e) {
                RestoreDbTask.setPending(context, false);
                e.printStackTrace(); return false;
            }
        }

        public final int setFilePermissions(File file, int mode) {
            try {
                // Calls the platform's hidden FileUtils.setPermissions by reflection, with -1
                // passed as both owner ids. It returns that call's result, or -1 if the reflection
                // fails.
                return (int) Class.forName("android.os.FileUtils").getMethod("setPermissions", String.class, int.class, int.class, int.class)
                        .invoke(null, file.getAbsolutePath(), mode, -1, -1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return -1;
        }

        public final boolean createBackupZip(File outFile) {
            clearTempDir();

            // Either copy failing aborts before the zip file is created.
            if (!copyPreferencesToTemp()) return false;
            if (!copyDatabaseToTemp()) return false;

            File[] temp = new File(tempDir).listFiles();
            try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(outFile))) {
                // Entries are named by file name only, which yields the flat layout that
                // restoreFromZip expects.
                for (File file : temp) {
                    String fileName = file.getName();
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        zipOut.putNextEntry(new ZipEntry(fileName));
                        final byte[] buffer = new byte[1024];
                        int count;

                        while ((count = fileInputStream.read(buffer)) > 0) {
                            zipOut.write(buffer, 0, count);
                        }

                        zipOut.closeEntry();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace(); return false;
            } catch (IOException e) {
                e.printStackTrace(); return false;
            }

            // The temp folder is cleared again only on success; after a failure it stays until the
            // next clear.
            clearTempDir();

            return true;
        }

        public final boolean copyFileToTemp(File source, String name) {
            // The name is taken as given and placed directly in the temp folder.
            File out = new File(tempDir + File.separator + name);
            try {
                return copyFile(source, out);
            } catch (IOException e) {
                e.printStackTrace(); return false;
            }
        }

        public final boolean copyPreferencesToTemp() {
            String inDirPrefs = new ContextWrapper(getActivity()).getCacheDir().getParent();
            // The same fixed preferences file name is expected back by stagePreferences and by the
            // check in restoreFromZip.
            File preferencesFile = new File(inDirPrefs, "shared_prefs/com.tellaria.tellaria_preferences.xml");
            String preferencesFileName = preferencesFile.getName();
            File preferencesOutputFile = new File(tempDir + File.separator + preferencesFileName);

            try {
                return copyFile(preferencesFile, preferencesOutputFile);
            } catch (IOException e) {
                e.printStackTrace(); return false;
            }
        }

        public boolean hasStoragePermission() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final int perm = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return perm == PackageManager.PERMISSION_GRANTED;
            } else {
                // Below M, storage permission is granted at install time, so no runtime check is
                // made.
                return true; // pre-M, permissions are auto-approved
            }
        }

        public void requestStoragePermission() {
            // The request code 1 is passed to PermissionHelper; the result is not awaited, so the
            // user taps again after granting.
            PermissionHelper.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }

        public final File getBackupFile(String name) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Pear Launcher");
            // The folder is created on every call if missing, so callers may list or write into it
            // right away.
            if (!dir.exists()) dir.mkdirs();
            if (name != null) return new File(dir.getAbsolutePath() + File.separator + name);
            else return dir;
        }

        public final boolean copyDatabaseToTemp() {
            File dbFile;

            if (Utilities.ATLEAST_P) {
                // On P and later the path comes from a provider call, whose "value" entry must
                // hold a string path.
                Bundle extra = Settings.call(context.getContentResolver(), "db_path");
                String dbFilePath = extra.getString("value");
                dbFile = new File(dbFilePath);
            } else {
                String inDirDb = context.getFilesDir().getParent();
                inDirDb += File.separator + "databases";
                dbFile = new File(inDirDb + File.separator + "launcher.db");
            }

            return copyFileToTemp(dbFile, "launcher.db");
        }

        public final boolean copyFile(File in, File out) throws IOException {
            Log.d("TEST", "in=" + in.getAbsolutePath() + " : out=" + out.getAbsolutePath());

            // A missing source is created empty, so copying a missing file yields an empty copy
            // rather than false.
            if (!in.exists() && !in.createNewFile()) return false;
            // Only the parent folder is made; an existing output file is truncated and overwritten
            // by the stream.
            if (!out.exists()) {
                File dir = new File(out.getParent());
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
            }

            try (FileInputStream inputStream = new FileInputStream(in);
                 FileOutputStream outputStream = new FileOutputStream(out)) {
                final byte[] buffer = new byte[1024];
                int count;

                // Reading stops at the first read of zero or fewer bytes; IOExceptions reach the
                // caller.
                while ((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }
            }

            return true;
        }

        public final void showToast(String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }

}

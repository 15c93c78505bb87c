/*
 * Backs up, restores, resets, exports and imports the launcher's layout database and its
 * preferences XML from a settings screen. A backup copies both files into a temp folder inside the
 * backup directory, zips that folder's files flat into a .pearbackup file, then empties the temp
 * folder. A restore unzips into the same temp folder, requires both entries, and copies the
 * database and then the preferences over the live files before offering a process kill. Export and
 * import go through the system document pickers and end in onActivityResult; pendingExportFile
 * carries the chosen backup across the picker and across saved instance state.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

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
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Preference fragment whose single click listener routes every action by preference key. The temp
 * folder is shared by backup and restore, so it is cleared before each action and when the
 * fragment is destroyed.
 */
public class BackupRestoreFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Taken from LauncherAppState in onCreatePreferences and may be null; onRestartConfirmed
     * checks it before use.
     */
    public Launcher launcher;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Backup chosen for export, held from launchExportPicker until the create-document result
     * arrives, then reset to null.
     */
    public File pendingExportFile = null;
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    public final int importRequestCode = 234;
    public final int exportRequestCode = 235;

    /**
     * Absolute path of the backup directory; imported files are written here and tempDir sits
     * inside it.
     */
    public String baseDir;
    public String tempDir;
    /**
     * Caches the context, inflater and launcher that the dialogs and file paths below depend on,
     * and restores a pending export path saved by onSaveInstanceState. On Android R and later the
     * backup and restore summaries are swapped for other strings. getBackupFile(null) creates the
     * backup directory if needed before tempDir is derived from it.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_backup_restore);
        context = requireContext();
        LauncherAppState app = LauncherAppState.getInstance(context);
        launcher = app.getLauncher();
        inflater = LayoutInflater.from(context);
        if (savedInstanceState != null && savedInstanceState.getString("pending_export_file") != null) {
            pendingExportFile = new File(savedInstanceState.getString("pending_export_file"));
        }

        Preference backup = findPreference("backup");
        Preference restore = findPreference("restore");
        Preference reset = findPreference("reset");
        Preference export = findPreference("export_to_storage");
        Preference importPref = findPreference("import_from_storage");

        if (Utilities.ATLEAST_R) {
            if (backup != null) {
                backup.setSummary(R.string.backup_summary_11);
            }
            if (restore != null) {
                restore.setSummary(R.string.restore_summary_11);
            }
        }

        if (backup != null) {
            backup.setOnPreferenceClickListener(this);
        }

        if (restore != null) {
            restore.setOnPreferenceClickListener(this);
        }

        if (reset != null) {
            reset.setOnPreferenceClickListener(this);
        }

        if (export != null) {
            export.setOnPreferenceClickListener(this);
        }

        if (importPref != null) {
            importPref.setOnPreferenceClickListener(this);
        }

        baseDir = getBackupFile(null).getAbsolutePath();
        tempDir = baseDir + "/temp";

        // ensuring our temp dir exists
        new File(tempDir).mkdirs();
    }

    /**
     * A runtime check is made only on API 23 through 29. Below 23 the result is true with no
     * check, and from R on backups live in the app's private files directory, so no permission is
     * asked for.
     */
    private boolean hasStoragePermission() {
        if (!Utilities.ATLEAST_R && Utilities.ATLEAST_MARSHMALLOW) {
            return requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        else {
            return true;
        }
    }

    /**
     * Always returns true, so the click counts as handled. Clearing temp first also deletes the
     * temp folder itself, so the directory listings built below normally hold only backup files.
     * Any other key does nothing beyond that clear.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        clearTempDir();
        switch (preference.getKey()) {

            case "reset":

                showResetDialog();

                break;

            case "backup":
                // Without permission the action stops after asking for it; the user must click
                // again once it is granted.
                if(!hasStoragePermission()) {
                    showToast(getString(R.string.storage_permission_summary));
                    requestStoragePermission();
                    break;
                }

                AlertDialog.Builder backupBuilder = new AlertDialog.Builder(context);
                backupBuilder.setTitle(getString(R.string.backup_title));

                final View backupView = inflater.inflate(R.layout.backup_dialog, null);
                final EditText name = backupView.findViewById(R.id.backup_name);
                // Default name uses month-day-year_hour-minute, so backups made in the same minute
                // share a default name.
                String currentDate = new SimpleDateFormat("MM-dd-yyyy_HH-mm").format(new Date());
                name.setText("settings_" + currentDate);
                backupBuilder.setView(backupView);
                // The EditText is passed in rather than its text, so the name is read when OK is
                // tapped and includes the user's edits.
                backupBuilder.setPositiveButton(android.R.string.ok, (dialog, id) -> onBackupNameConfirmed(name, dialog, id));
                backupBuilder.setNegativeButton(android.R.string.cancel, null);
                backupBuilder.show();

                break;

            case "restore":
                if(!hasStoragePermission()) {
                    showToast(getString(R.string.storage_permission_summary));
                    requestStoragePermission();
                    break;
                }

                // list() gives null when the directory cannot be read; null and empty both show
                // one placeholder item whose null listener just closes the dialog.
                String[] backupList = getBackupFile(null).list();
                AlertDialog.Builder select = new AlertDialog.Builder(context);
                select.setTitle(getString(R.string.restore_title));
                if (backupList == null || backupList.length == 0) {
                    select.setItems(new CharSequence[]{getResources().getString(R.string.no_backups_found)}, null);
                }
                else {
                    // The tapped position is resolved against a new listing of the same directory
                    // in onRestoreItemSelected.
                    select.setItems(backupList, (dialog, id) -> onRestoreItemSelected(dialog, id));
                }
                select.show();
                break;

            case "export_to_storage":

                if(!hasStoragePermission()) {
                    showToast(getString(R.string.storage_permission_summary));
                    requestStoragePermission();
                    break;
                }

                String[] exportBackupList = getBackupFile(null).list();
                AlertDialog.Builder exportSelect = new AlertDialog.Builder(context);
                exportSelect.setTitle(getString(R.string.export));
                if (exportBackupList == null || exportBackupList.length == 0) {
                    exportSelect.setItems(new CharSequence[]{getResources().getString(R.string.no_backups_found)}, null);
                }
                else {
                    exportSelect.setItems(exportBackupList, (dialog, id) -> onExportItemSelected(dialog, id));
                }
                exportSelect.show();

                break;

            case "import_from_storage":

                if(!hasStoragePermission()) {
                    showToast(getString(R.string.storage_permission_summary));
                    requestStoragePermission();
                    break;
                }

                launchImportPicker();

                break;
        }

        return true;
    }

    /**
     * The suffix is always appended, so "settings_a" becomes "settings_a.pearbackup" in the backup
     * directory. A file with that name is overwritten, because FileOutputStream truncates it.
     */
    public final void onBackupNameConfirmed(EditText name, DialogInterface dialog, int id) {
        String backupName = name.getText().toString() + ".pearbackup";
        File backupFile = getBackupFile(backupName);

        if (createBackupZip(backupFile)) {
            showToast(getString(R.string.backup_completed));
        }
        else {
            showToast(getString(R.string.backup_failed));
        }

        dialog.dismiss();
    }

    /**
     * id is the position in the shown list and indexes a new listing of the backup directory to
     * get the file.
     */
    public final void onRestoreItemSelected(DialogInterface dialog, int id) {
        String backupPATH = getBackupFile(null) + File.separator + getBackupFile(null).list()[id];
        File file = new File(backupPATH);
        showManageBackupDialog(file);
    }

    public final void onExportItemSelected(DialogInterface dialog, int id) {
        String backupPATH = getBackupFile(null) + File.separator + getBackupFile(null).list()[id];
        File file = new File(backupPATH);
        launchExportPicker(file);
    }

    /**
     * The file is stored before the picker starts because the copy happens later, in
     * onActivityResult. The suggested title has the extension cut off: ".pearbackup" is 11
     * characters, so "settings_a.pearbackup" becomes "settings_a"; ".zip" removes 4.
     */
    public final void launchExportPicker(File file) {
        pendingExportFile = file;
        String fileName = file.getName();

        if (fileName.endsWith(".pearbackup")) {
            fileName = fileName.substring(0, fileName.length() - 11);
        } else if (fileName.endsWith(".zip")) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }

        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, exportRequestCode);
    }

    /**
     * Any MIME type is accepted here; the display name's extension is checked only after a
     * document is picked.
     */
    public final void launchImportPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, importRequestCode);
    }

    /**
     * Only RESULT_OK results are handled, and super is still called for every result. Export
     * copies pendingExportFile into the created document, then clears the field whether or not the
     * copy worked. Import takes the display name, requires a .pearbackup or .zip suffix, and
     * copies the document into baseDir under that name. copyStream closes both streams in either
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == exportRequestCode) {
                InputStream in;
                File file = pendingExportFile;
                try {
                    in = new FileInputStream(file);
                    OutputStream outputStream = context.getContentResolver().openOutputStream(data.getData());
                    if (copyStream(in, outputStream)) {
                        showToast(getResources().getString(R.string.file_exported));
                    } else {
                        showToast(getResources().getString(R.string.backup_failed));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.backup_failed));
                }
                pendingExportFile = null;
            }
            if (requestCode == importRequestCode) {
                if (data != null) {
                    Uri uri = data.getData();
                    InputStream inputStream;
                    OutputStream out;
                    String name = getDisplayName(context, uri);
                    if (!(name.endsWith(".pearbackup") || name.endsWith(".zip"))) {
                        showToast(getResources().getString(R.string.import_failed_extension));
                        return;
                    }
                    // getName keeps only the last path segment, so a display name "a/b.zip" is
                    // saved as baseDir/b.zip; an existing file with that name is replaced.
                    String outPATH = baseDir + File.separatorChar + new File(name).getName();
                    try {
                        inputStream = context.getContentResolver().openInputStream(uri);
                        out = new FileOutputStream(outPATH);
                        if (copyStream(inputStream, out)) {
                            showToast(getResources().getString(R.string.import_success));
                        } else {
                            showToast(getResources().getString(R.string.restore_failed));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.restore_failed));
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads DISPLAY_NAME from the first row of the query. A null cursor yields "", which then
     * fails the extension check in onActivityResult.
     */
    public static String getDisplayName(Context context, Uri uri) {
        String displayName = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            displayName = cursor.getString(nameIndex);
            cursor.close();
        }
        return displayName;
    }

    public final boolean copyStream(InputStream in, OutputStream out) {
        // Both streams are closed by try-with-resources, even on error. A read or write error
        // returns false.
        try (InputStream inputStream = in; OutputStream outputStream = out) {
            int bytesRead;
            byte[] buffer = new byte[1024];

            // The loop stops when read returns -1 at end of stream, and also on a 0 result, since
            // the test is greater than zero.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * From R on the folder is under the app's files directory, before R under the external storage
     * root. The folder is created if missing. A null name returns the folder itself; otherwise it
     * returns a File for that name inside it, which is not created.
     */
    public final File getBackupFile(String name) {
        File file;
        if (Utilities.ATLEAST_R) {
            file = new File(context.getFilesDir(), "Pear Launcher");

        }
        else {
            file = new File(Environment.getExternalStorageDirectory(), "Pear Launcher");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        if (name != null) {
            file = new File(file.getAbsolutePath() + File.separator + name);
        }
        return file;
    }

    /**
     * Calls android.os.FileUtils.setPermissions through reflection with the path, the mode and -1
     * for both uid and gid. It returns that call's int result, or -1 if any reflection step fails.
     */
    public final int setFilePermissions(File file, int mode) {
        try {
            Class<?> fileUtilsClass = Class.forName("android.os.FileUtils");
            java.lang.reflect.Method setPermissionsMethod = fileUtilsClass.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            return (int) setPermissionsMethod.invoke(null, file.getAbsolutePath(), mode, -1, -1);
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

    /**
     * Returns false, leaving temp as it is, if either copy fails or zipping throws. Entries use
     * each temp file's bare name, so the zip is flat and holds launcher.db and the preferences
     * XML, the names restoreFromZip looks for. Temp is cleared again only on success.
     */
    public final boolean createBackupZip(File output) {
        clearTempDir();
        // Preferences are copied first; the && skips the database copy if that fails. copyFile
        // recreates the temp folder that clearTempDir deleted.
        if (!(copyPrefsToTemp() && copyDatabaseToTemp())) {
            return false;
        }
        File[] fileList = new File(tempDir).listFiles();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(output))) {
            for (File file : fileList) {
                String fileName = file.getName();
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    zipOutputStream.putNextEntry(new ZipEntry(fileName));
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                        zipOutputStream.write(buffer, 0, bytesRead);
                    }

                    zipOutputStream.closeEntry();
                }
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        clearTempDir();
        return true;
    }

    /**
     * The empty database has to exist before the default favorites are loaded into it; the process
     * is then ended through Utilities.kill().
     */
    public final void onResetConfirmed(DialogInterface dialog, int id) {
        ContentResolver resolver = context.getContentResolver();
        Settings.call(resolver, "create_empty_db");
        Settings.call(resolver, "load_default_favorites");
        Utilities.kill();
    }

    /**
     * On P and later the path comes from the launcher provider's "db_path" call in the "value"
     * key; before P it is <data dir>/databases/launcher.db. Either way the copy is named
     * launcher.db in temp.
     */
    public final boolean copyDatabaseToTemp() {
        File dbFile;
        String dbName = "launcher.db";

        if (Utilities.ATLEAST_P) {
            Bundle result = Settings.call(context.getContentResolver(),
                    "db_path");

            dbFile = new File(result.getString("value"));
        } else {
            String dbDir = context.getFilesDir().getParent() + File.separator + "databases";
            dbFile = new File(dbDir + File.separator + dbName);
        }
        return copyFileToTemp(dbFile, dbName);
    }

    /**
     * The parent of the cache directory is the app's data directory, where shared_prefs lives; the
     * copy keeps the file's own name, which restoreFromZip requires.
     */
    public final boolean copyPrefsToTemp() {
        String dataDir = new ContextWrapper(requireContext()).getCacheDir().getParent();
        File prefsFile = new File(
                dataDir,
                "shared_prefs/com.tellaria.tellaria_preferences.xml");

        return copyFileToTemp(prefsFile, prefsFile.getName());
    }

    /**
     * Places the copy directly in tempDir under newFileName and turns an IOException into false.
     */
    public final boolean copyFileToTemp(File originalFile, String newFileName) {
        File newFile = new File(tempDir + File.separator + newFileName);
        try {
            return copyFile(originalFile, newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Nothing changes unless the positive button is pressed, which calls onResetConfirmed.
     */
    public final void showResetDialog() {
        AlertDialog.Builder reset = new AlertDialog.Builder(context);
        reset.setTitle(R.string.reset_layout_default);
        reset.setMessage(R.string.reset_layout_dialog);
        reset.setPositiveButton(R.string.reset, (dialog, id) -> onResetConfirmed(dialog, id));
        reset.setNegativeButton(android.R.string.cancel, null);
        reset.show();
    }

    /**
     * Deletes only the folder's direct children and then the folder, so any subfolder left by an
     * unzip stops the folder delete without an error. A null listing throws inside the try and is
     * caught, as are all other exceptions.
     */
    public final void clearTempDir() {
        try {
            if (!new File(tempDir).exists()) {
                return;
            }
            File[] fileList = new File(tempDir).listFiles();
            for (File file : fileList) {
                file.delete();
            }
            new File(tempDir).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestStoragePermission() {
        // Uses request code 1.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
    }

    /**
     * Offers restore or delete for the chosen backup; there is no cancel button, but closing the
     * dialog does nothing.
     */
    public final void showManageBackupDialog(File file) {
        AlertDialog.Builder manageBackup = new AlertDialog.Builder(context);
        manageBackup.setTitle(file.getName());
        final View manageView = inflater.inflate(R.layout.manage_backup_dialog, null);
        manageBackup.setView(manageView);
        manageBackup.setPositiveButton(R.string.restore_title, (dialog, id) -> onRestoreConfirmed(file, dialog, id));
        manageBackup.setNeutralButton(R.string.delete_string, (dialog, id) -> onDeleteBackupConfirmed(file, dialog, id));
        manageBackup.show();
    }

    /**
     * A kill prompt follows only a successful restore.
     */
    public final void onRestoreConfirmed(File file, DialogInterface dialog, int id) {
        if (restoreFromZip(file)) {
            showToast(getString(R.string.restore_completed));
            showKillDialog();
        }
        else {
            showToast(getString(R.string.restore_failed));
        }
    }

    public final boolean restoreFromZip(File input) {
        clearTempDir();
        // clearTempDir deleted the folder, and FileOutputStream does not create parent folders, so
        // it is recreated here.
        new File(tempDir).mkdirs();
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(input))) {
            ZipEntry entry;
            byte[] buffer = new byte[1024];
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String entryName = entry.getName();
                // Throws IOException for names that resolve outside temp; that ends the whole
                // restore with false before anything live is replaced.
                File entryFile = resolveTempEntry(entryName);
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    try (FileOutputStream outputStream = new FileOutputStream(entryFile)) {
                        int bytesRead;
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive.
                        while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    }
                    zipInputStream.closeEntry();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The database is restored before the preferences, and the preferences are skipped if the
        // database step fails. Only the entries named "launcher.db" and the preferences XML are
        // read back, and a backup lacking either (corrupt or empty) replaces nothing. Any other
        // entries stay in temp until the next clear.
        if (!new File(tempDir, "launcher.db").exists() || !new File(tempDir, "com.tellaria.tellaria_preferences.xml").exists()) {
            return false;
        }
        return restoreDatabase() && restorePreferences();
    }

    /**
     * Canonical paths resolve ".." and symlinks before the check. For base /x/temp, "launcher.db"
     * gives /x/temp/launcher.db, while "../a" gives /x/a and throws. The separator is added to the
     * prefix so /x/temp2/a is not taken as inside /x/temp.
     */
    private File resolveTempEntry(String entryName) throws IOException {
        File base = new File(tempDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        String targetPath = target.getPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry outside target directory: " + entryName);
        }
        return target;
    }

    /**
     * Marks a restore pending in RestoreDbTask before the live database is touched and clears the
     * mark if the copy fails. On P and later Context.deleteDatabase first removes the database and
     * its journal files. The live path is always <data dir>/databases/launcher.db. Mode 432 is
     * octal 0660: 6×64 + 6×8 = 432, read and write for owner and group.
     */
    public final boolean restoreDatabase() {
        RestoreDbTask.setPending(context, true);
        String dbDir = context.getFilesDir().getParent() + File.separator + "databases";
        File tempDB = new File(tempDir + File.separator + "launcher.db");
        File liveDB = new File(dbDir + File.separator + "launcher.db");

        if (Utilities.ATLEAST_P) {
            context.deleteDatabase("launcher.db");
        }

        try {
            if (!copyFile(tempDB, liveDB)) {
                RestoreDbTask.setPending(context, false);
                return false;
            }
            setFilePermissions(liveDB, 432);
            return true;
        } catch (IOException e) {
            RestoreDbTask.setPending(context, false);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false if the copy returns false or anything throws. The restored file is copied
     * whole over the live one, replacing every current setting.
     */
    public final boolean restorePreferences() {
        File tempPrefs = new File(tempDir + File.separator + "com.tellaria.tellaria_preferences.xml");
        String dataDir = new ContextWrapper(requireContext()).getCacheDir().getParent();
        File livePrefs = new File(dataDir, "shared_prefs/com.tellaria.tellaria_preferences.xml");
        // keep_apps is read from the current preferences before the live preferences file is
        // overwritten below. add_keep is then written into the restored file, read in anew.
        boolean keepApps = PrefsUtil.getBoolean(requireContext(), "keep_apps", false);
        try {
            if (!copyFile(tempPrefs, livePrefs)) {
                return false;
            }
            if (keepApps) {
                // commit writes synchronously, so the flag is on disk before the kill prompt
                // appears.
                requireContext().getSharedPreferences("com.tellaria.tellaria_preferences", Context.MODE_MULTI_PROCESS)
                        .edit().putBoolean("add_keep", true).commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * File.delete returns false for a missing file as well, which shows the failure toast.
     */
    public final void onDeleteBackupConfirmed(File file, DialogInterface dialog, int id) {
        if (!file.delete()) {
            showToast(getString(R.string.backup_delete_failed));
        }
        else {
            showToast(getString(R.string.backup_delete_completed));
        }
    }

    /**
     * Reuses the manage-backup layout with its text view set to the kill warning; the only button
     * restarts.
     */
    public final void showKillDialog() {
        AlertDialog.Builder confirm = new AlertDialog.Builder(context);
        confirm.setTitle(R.string.kill_dialog_title);
        final View confirmView = inflater.inflate(R.layout.manage_backup_dialog, null);
        TextView text = confirmView.findViewById(R.id.text);
        text.setText(R.string.warn_kill_launcher);
        confirm.setView(confirmView);
        confirm.setPositiveButton(android.R.string.ok, (dialog, id) -> onRestartConfirmed(dialog, id));
        confirm.show();
    }

    /**
     * Reloads icons only if a launcher instance was found, then ends the process through
     * Utilities.kill.
     */
    public final void onRestartConfirmed(DialogInterface dialog, int id) {
        if (launcher != null) {
            launcher.reloadIcons();
        }
        Utilities.kill(context);
    }

    /**
     * If the source is missing, an empty source file is created and copied, so the result can be
     * true with an empty destination. The destination's parent folders are created when needed,
     * and false is returned if that fails. The destination is overwritten, and IOException from
     * the copy reaches the caller.
     */
    public final boolean copyFile(File in, File out) throws IOException {
        Log.d("TEST", "in=" + in.getAbsolutePath() + " : out=" + out.getAbsolutePath());
        if (!in.exists()) {
            if (!in.createNewFile()) {
                return false;
            }
        }
        if (!out.exists()) {
            File parent = new File(out.getParent());
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    return false;
                }
            }
        }
        try (FileInputStream inStream = new FileInputStream(in);
             FileOutputStream outStream = new FileOutputStream(out)) {
            int byteCount = 0;
            byte[] buffer = new byte[1024];
            while((byteCount = inStream.read(buffer)) > 0){
                outStream.write(buffer, 0, byteCount);
            }
            outStream.flush();
        }
        return true;
    }

    public final void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the export target if the fragment is recreated while the picker is open;
     * onCreatePreferences reads the same key back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingExportFile != null) {
            outState.putString("pending_export_file", pendingExportFile.getAbsolutePath());
        }
    }

    /**
     * Removes leftovers of a failed backup or restore when the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTempDir();
    }

}

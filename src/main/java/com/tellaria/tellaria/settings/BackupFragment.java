/*
 * Backs up, restores and resets launcher data through one click listener on three entries. For a
 * backup, the default shared-preferences file and launcher.db with its journal are copied into a
 * temp folder under the external backup folder. They are then zipped flat into a .pearbackup file.
 * A restore unzips the chosen archive into that temp folder, checks that both required files are
 * present, copies them over the live files and then offers a restart of the process. A reset
 * clears all app data.
 */
package com.tellaria.tellaria.settings;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.BasePreferenceFragment;
import unnamed.fa;

public class BackupFragment extends fa {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g() != null)
            g().a(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new BackupPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    public static class BackupPreferenceFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

        /**
         * Absolute path of the backup folder, set in onCreate. tempDir is its temp subfolder and
         * is the staging area for both zipping and unzipping.
         */
        String backupDir;
        String tempDir;
        LayoutInflater inflater;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preference_backup_restore);
            inflater = LayoutInflater.from(context);

            findPreference("backup").setOnPreferenceClickListener(this);
            findPreference("restore").setOnPreferenceClickListener(this);
            findPreference("reset").setOnPreferenceClickListener(this);

            // getBackupDir(null) also creates the backup folder when it is missing, so the folder
            // exists before any backup is written.
            backupDir = getBackupDir(null).getAbsolutePath();
            tempDir = backupDir + "/temp";
            File f = new File(tempDir);
            if(f.mkdirs())
                Log.d("BackupFragment", "Cannot create temp path!");
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Every click starts from an empty staging area, whatever an earlier failed backup or
            // restore left behind.
            clearTempDir();

            // The default name is built from month, day, four-digit year, then hour and minute in
            // 24-hour time, so a backup taken at 1:05 PM ends in _1305.
            String name = "settings_" + new SimpleDateFormat("MMddyyyy_HHmm").format(new Date());

            if(preference.getKey().equals("backup")) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle(getString(R.string.backup_title));

                View v = inflater.inflate(R.layout.backup_dialog, null);
                final EditText nameField = (EditText)v.findViewById(R.id.backup_name);
                nameField.setText(name);
                b.setView(v);

                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed name gets the .pearbackup suffix, so the default becomes
                        // settings_<timestamp>.pearbackup inside the backup folder.
                        String newName = nameField.getText().toString() + ".pearbackup";
                        if(createBackup(getBackupDir(newName))) {
                            showToast(getString(R.string.backup_completed));
                        }
                        else
                        {
                            // When the backup fails and launcher.isStoragePermissionGranted(0)
                            // returns false, the handler returns early without showing the failure
                            // toast.
                            if(!launcher.isStoragePermissionGranted(0))
                                return;

                            showToast(getString(R.string.backup_failed));
                        }

                        dialog.dismiss();
                    }
                });
                b.setNegativeButton(android.R.string.cancel, null);
                b.show();
            }
            else if(preference.getKey().equals("restore")) {
                // Every name in the backup folder is offered as a dialog item; no filtering by
                // extension is done.
                String[] files = getBackupDir(null).list();

                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle(getString(R.string.restore_title));
                b.setItems(files, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen index is looked up again in a fresh list() call. It points to
                        // the right archive only while the folder's contents and order are the
                        // same as when the dialog opened.
                        String file = getBackupDir(null) + File.separator + getBackupDir(null).list()[which];
                        Log.d("BackupFragment","file=" + file);
                        showManageDialog(new File(file));
                    }
                });
                b.show();
            }
            else if(preference.getKey().equals("reset")) {
                showResetDialog();
            }

            return true;
        }

        /**
         * Deletes each entry directly inside tempDir and then tempDir itself. Returns at once when
         * the folder does not exist.
         */
        private void clearTempDir() {
            File f = new File(tempDir);
            if(!f.exists())
                return;

            for(File file : new File(tempDir).listFiles())
                file.delete();
            new File(tempDir).delete();
        }

        private void showResetDialog() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(R.string.reset_layout_default);
            b.setMessage(R.string.reset_layout_dialog);
            b.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // clearApplicationUserData removes this app's stored data, including its
                    // database and preferences, and then Utilities.kill() is called.
                    ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                    am.clearApplicationUserData();
                    Utilities.kill();
                }
            });
            b.setNegativeButton(android.R.string.cancel, null);
            b.show();
        }

        /**
         * Works in two stages. First the live preferences and database are copied into the staging
         * folder. Then each staged file is written into dest as a top-level zip entry named after
         * the file. Returns false when staging fails or the zip cannot be written. The staging
         * folder is emptied again only on success.
         */
        private boolean createBackup(File dest) {
            clearTempDir();

            if(!copyPreferencesToTemp() || !copyDatabaseToTemp())
                return false;

            File[] files = new File(tempDir).listFiles();

            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest))) {

                for (File f : files) {
                    String fileName = f.getName();
                    try (FileInputStream in = new FileInputStream(f)) {
                        zos.putNextEntry(new ZipEntry(fileName));

                        int len;
                        // Copies in 1 KB chunks; a read result of 0 or -1 ends the entry.
                        byte buf[] = new byte[1024];
                        while ((len = in.read(buf)) > 0)
                            zos.write(buf, 0, len);

                        zos.closeEntry();
                    }
                }
            }
            catch(FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            catch(IOException e) {
                e.printStackTrace();
                return false;
            }

            clearTempDir();
            return true;
        }

        /**
         * Extracts the archive into a newly created staging folder and rejects it if either
         * required file is missing. It then copies the database and after that the preferences
         * over the live files. Because of the &&, the preferences are not copied when the database
         * copy returns false.
         */
        private boolean restoreBackup(File file) {
            clearTempDir();

            new File(tempDir).mkdirs();

            try (ZipInputStream stream = new ZipInputStream(new FileInputStream(file))) {

                byte[] buffer = new byte[1024];
                ZipEntry entry;
                while ((entry = stream.getNextEntry()) != null) {
                    String fileName = entry.getName();
                    if (entry.isDirectory()) {
                        File dir = new File(tempDir + File.separator + fileName);
                        dir.mkdirs();
                    }
                    else
                    {
                        File newFile = new File(tempDir + File.separator + fileName);
                        // skip entries that would be written outside the temp folder
                        if (!newFile.getCanonicalPath().startsWith(new File(tempDir).getCanonicalPath() + File.separator))
                            continue;
                        try (FileOutputStream fos = new FileOutputStream(newFile.getAbsolutePath())) {
                            int len;
                            // For a ZipInputStream, read returns -1 at the end of the current
                            // entry, so each extracted file receives only its own entry's bytes.
                            while ((len = stream.read(buffer)) != -1)
                                fos.write(buffer, 0, len);
                        }
                        stream.closeEntry();
                    }
                }
            }
            catch(FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            catch(IOException e) {
                e.printStackTrace();
                return false;
            }
            // A backup without the database or the preferences is refused before anything is replaced.
            if (!new File(tempDir, "launcher.db").exists() || !new File(tempDir, "com.tellaria.tellaria_preferences.xml").exists())
                return false;

            return restoreDatabase() && restorePreferences();
        }

        private void showToast(String message) {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_LONG);
            t.show();
        }

        /**
         * Copies in to out in 1 KB chunks and returns true. A missing source is first created as
         * an empty file, so a missing journal is staged as an empty file. A missing destination
         * gets its parent folders created. Returns false only when one of those creations fails;
         * read and write errors surface as IOException.
         */
        private boolean copyFile(File in, File out) throws IOException {
            Log.d("TEST", "in=" + in.getAbsolutePath() + " : out=" + out.getAbsolutePath());
            if(!in.exists() && !in.createNewFile())
                return false;

            if(!out.exists()) {
                File destDir = new File(out.getParent());
                if(!destDir.exists() && !destDir.mkdirs())
                    return false;
            }

            try (InputStream is = new FileInputStream(in);
                 OutputStream os = new FileOutputStream(out)) {
                int len;
                byte buf[] = new byte[1024];
                while ((len = is.read(buf)) > 0)
                    os.write(buf, 0, len);
            }

            return true;
        }

        /**
         * Calls the hidden android.os.FileUtils.setPermissions through reflection, passing the
         * path, a Unix mode and -1 for both remaining int arguments. Returns its int result, or -1
         * when the class or method cannot be found or invoked.
         */
        private int setFilePermissions(File file, int mode) {
            try {
                Class<?> os = Class.forName("android.os.FileUtils");
                Method setPermissions = os.getMethod("setPermissions", String.class, int.class, int.class, int.class);

                int result = (Integer) setPermissions.invoke(null, file.getAbsolutePath(), mode, -1, -1);
                return result;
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
         * The per-archive dialog restores on the positive button, deletes the file on the neutral
         * button and just closes on the negative button. A successful restore is followed by
         * showKillDialog, which restarts the process.
         */
        private void showManageDialog(final File file) {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(file.getName());
            View v = inflater.inflate(R.layout.manage_backup_dialog, null);
            b.setView(v);
            b.setPositiveButton(R.string.restore_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(restoreBackup(file)) {
                        showToast(getString(R.string.restore_completed));
                        showKillDialog();
                    }
                    else
                    {
                        showToast(getString(R.string.restore_failed));
                    }
                }
            });
            b.setNeutralButton(R.string.delete_string, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(!file.delete())
                        showToast(getString(R.string.backup_delete_failed));
                    else
                        showToast(getString(R.string.backup_delete_completed));
                }
            });
            b.setNegativeButton(android.R.string.cancel, null);
            b.show();
        }

        private void showKillDialog() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle(R.string.kill_dialog_title);
            // Reuses the manage_backup_dialog layout and puts the restart warning into its
            // R.id.text view.
            View v = inflater.inflate(R.layout.manage_backup_dialog, null);
            TextView msg = (TextView) v.findViewById(R.id.text);
            msg.setText(R.string.warn_kill_launcher);
            b.setView(v);
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launcher.reloadIcons();

                    Intent startActivity = new Intent(context, Launcher.class);
                    int mPendingIntentId = 123456;
                    // Before the process kills itself, a relaunch is arranged: an RTC alarm fires
                    // the Launcher PendingIntent 100 ms from now. FLAG_CANCEL_CURRENT replaces any
                    // earlier PendingIntent with the same request code.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, mPendingIntentId, startActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            b.show();
        }

        private boolean copyDatabaseToTemp() {
            // The database folder is taken as the databases sibling of the files folder inside the
            // app's data directory. launcher.db and its journal are staged under the same names,
            // and only an IOException makes this method return false.
            String dbDir = context.getFilesDir().getParent() + File.separator + "databases";
            File inputFile = new File(dbDir + File.separator + "launcher.db");
            File inputLog = new File(dbDir + File.separator + "launcher.db-journal");

            File outputFile = new File(tempDir + File.separator + "launcher.db");
            File outputLog = new File(tempDir + File.separator + "launcher.db-journal");

            try {
                copyFile(inputFile, outputFile);
                copyFile(inputLog, outputLog);
            }
            catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        private boolean restoreDatabase() {
            File inputFile = new File(tempDir + File.separator + "launcher.db");
            File inputLog = new File(tempDir + File.separator + "launcher.db-journal");

            String dbDir = context.getFilesDir().getParent() + File.separator + "databases";
            File outputFile = new File(dbDir + File.separator + "launcher.db");
            File outputLog = new File(dbDir + File.separator + "launcher.db-journal");

            try {
                copyFile(inputFile, outputFile);
                copyFile(inputLog, outputLog);

                // These are octal Unix modes: 0660 gives owner and group read and write access to
                // the database, and 0700 gives the owner full access to the journal.
                setFilePermissions(outputFile, 0660);
                setFilePermissions(outputLog, 0700);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        private boolean copyPreferencesToTemp() {
            // The app's data directory is the parent of its cache folder. The file copied is the
            // default shared-preferences file, named after the package plus _preferences.xml.
            String appDir = new ContextWrapper(getActivity()).getCacheDir().getParent();
            File inFile = new File(appDir, "shared_prefs/com.tellaria.tellaria_preferences.xml");

            String outName = inFile.getName();
            File outFile = new File(tempDir + File.separator + outName);

            try {
                copyFile(inFile, outFile);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Copies the staged preferences file over the live one; unlike the other copy helpers, it
         * catches every Exception.
         */
        private boolean restorePreferences() {
            File inFile = new File(tempDir + File.separator + "com.tellaria.tellaria_preferences.xml");
            String appDir = new ContextWrapper(getActivity()).getCacheDir().getParent();
            File outFile = new File(appDir, "shared_prefs/com.tellaria.tellaria_preferences.xml");

            try {
                copyFile(inFile, outFile);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clears the staged copies when the screen is destroyed.
            clearTempDir();
        }

        /**
         * Returns the backup folder on external storage, creating it if absent, or the file with
         * the given name inside it. For example, getBackupDir("a.pearbackup") gives <backup
         * folder>/a.pearbackup.
         */
        private File getBackupDir(String name) {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Pear Launcher");
            if(!path.exists())
                path.mkdirs();

            if(name != null) {
                if(name != null)
                    name = File.separator + name;

                return new File(path.getAbsolutePath() + (name != null ? name : ""));
            }
            else
                return path;
        }
    }
}

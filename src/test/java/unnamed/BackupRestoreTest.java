/*
 * Exercises the backup and restore settings page through its preferences and the dialogs they
 * open. Before each test, openPage builds the settings host for BackupRestoreFragment. The helpers
 * click a preference, a dialog button or a list item and then idle the main looper, so dialogs and
 * toasts posted by the click exist before the next step looks for them. Tests seed preferences,
 * drawer folders, app groups and drawer items, run a backup, change or delete that state, and
 * check the files, rows and process state that restore, export, import, delete and reset leave
 * behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.android.launcher3.LauncherSettings;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;
import com.tellaria.tellaria.settings.HiddenAppsTest;
import com.tellaria.tellaria.settings.ClassFragmentSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private ClassFragmentSettings activity;
    private BackupRestoreFragment page;

    @Before
    public void openPage() {
        Context app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(ClassFragmentSettings.class,
                ClassFragmentSettings.createIntent(app, BackupRestoreFragment.class, R.string.backup_title)).setup().get();
        // The page is the fragment the host placed in its content container.
        page = (BackupRestoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_base);
    }

    private void click(String key) {
        page.findPreference(key).performClick();
        // Idling runs whatever the click posted, such as the dialog that press and chooseFirst act
        // on next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void chooseFirst() {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    // A drawer folder "Games" and an app group "Fun".
    private void addFolderAndGroup(FolderInfo games, AppGroupInfo fun) {
        games.title = "Games";
        new FolderLoader(activity).addFolder(games);
        fun.name = "Fun";
        fun.type = 2;
        // Position 1 is the key under which the restored group is looked up later.
        fun.position = 1;
        new GroupLoader(activity).addGroup(fun);
    }

    @Test
    public void backupThenRestoreBringsOldSettingsFoldersGroupsAndAppNamesBackAndRestarts() {
        PrefsUtil.putBoolean(activity, "drawer_shadow", true);
        PrefsUtil.putBoolean(activity, "keep_apps", true);
        FolderInfo games = new FolderInfo();
        AppGroupInfo fun = new AppGroupInfo();
        addFolderAndGroup(games, fun);
        // Mail renamed "Post" in its sheet.
        HiddenAppsTest.install("com.example.mail", "Mail");
        ContentValues post = new ContentValues();
        post.put("component", "com.example.mail/com.example.mail.Main");
        // The drawer item row is keyed by the component string and the profile's hashCode, the
        // same profile install used for Mail.
        post.put("profileId", Process.myUserHandle().hashCode());
        post.put("title", "Post");
        activity.getContentResolver().insert(LauncherSettings.DrawerItems.CONTENT_URI, post);
        click("backup");
        press(DialogInterface.BUTTON_POSITIVE);
        assertToast(R.string.backup_completed);

        PrefsUtil.putBoolean(activity, "drawer_shadow", false);
        new FolderLoader(activity).deleteFolder(games);
        new GroupLoader(activity).deleteGroup(fun);
        // Everything the backup holds is now changed or gone, so only a restore can bring it back.
        activity.getContentResolver().delete(LauncherSettings.DrawerItems.CONTENT_URI, null, null);
        click("restore");
        // The only backup file in the list is item 0.
        chooseFirst();
        press(DialogInterface.BUTTON_POSITIVE);
        assertToast(R.string.restore_completed);
        // The second positive button, pressed after the completed toast, kills the process.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // What the restarted process reads.
        SharedPreferences restarted = activity.getSharedPreferences("com.tellaria.tellaria_preferences", Context.MODE_MULTI_PROCESS);
        assertTrue(restarted.getBoolean("drawer_shadow", false));
        // keep_apps was on, so the restored settings ask to keep the apps.
        assertTrue(restarted.getBoolean("add_keep", false));
        // The launcher provider is registered before the launcher activity is built, so the
        // restored rows can be read through it.
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherSettings.AUTHORITY);
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        assertEquals("Games", launcher.getFolderLoader().folders.get(0).title);
        // Groups are looked up by key 1, where addFolderAndGroup put Fun.
        assertEquals("Fun", launcher.getGroupLoader().groups.get(1).name);
        assertEquals("Post", launcher.getApps().get(0).title);
    }

    @Test
    public void corruptOrEmptyBackupFailsWithoutChanges() throws IOException {
        File dir = new File(activity.getFilesDir(), "Pear Launcher");
        // The file has the backup extension but holds plain text, so reading it as a backup fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.pearbackup"))) {
            out.write("not a zip".getBytes());
        }
        PrefsUtil.putBoolean(activity, "drawer_shadow", true);
        click("restore");
        chooseFirst();
        press(DialogInterface.BUTTON_POSITIVE);
        assertToast(R.string.restore_failed);
        // A failed restore leaves the existing preference untouched.
        assertTrue(PrefsUtil.getBoolean(activity, "drawer_shadow", false));
    }

    @Test
    public void exportDeleteAndImportABackup() throws Exception {
        // The provider answers the display-name query for any docs URI, and import uses that name
        // for the file it copies.
        Robolectric.setupContentProvider(PickedDocument.class, "docs");
        Uri doc = Uri.parse("content://docs/backup");
        ByteArrayOutputStream picked = new ByteArrayOutputStream();
        // Bytes the app writes to this URI land in picked, so the size of the export can be
        // checked.
        shadowOf(activity.getContentResolver()).registerOutputStream(doc, picked);
        click("backup");
        press(DialogInterface.BUTTON_POSITIVE);

        click("export_to_storage");
        chooseFirst();
        // peek leaves the request in the queue; receiveResult then matches it to the
        // create-document request and returns the chosen URI.
        Intent create = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(doc));
        assertToast(R.string.file_exported);
        assertTrue(picked.size() > 0);
        // A document that cannot take the copy, as on a full disk.
        Uri full = Uri.parse("content://docs/full");
        // Every write to this stream throws, so the copy fails and the failure toast appears.
        shadowOf(activity.getContentResolver()).registerOutputStream(full, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        click("export_to_storage");
        chooseFirst();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(full));
        assertToast(R.string.backup_failed);

        click("restore");
        chooseFirst();
        // The neutral button of the restore dialog deletes the chosen backup instead of restoring
        // it; afterwards no backup files remain.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertToast(R.string.backup_delete_completed);
        File dir = new File(activity.getFilesDir(), "Pear Launcher");
        assertEquals(0, dir.list((d, name) -> name.endsWith(".pearbackup")).length);

        click("import_from_storage");
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The exported bytes are offered back as the document's contents, and import copies them
        // into the backup folder under the provider's display name.
        shadowOf(activity.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(picked.toByteArray()));
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(doc));
        assertToast(R.string.import_success);
        // The copy's size equals the exported size, which shows the whole stream was copied.
        assertEquals(picked.size(), new File(dir, "copy.pearbackup").length());
    }

    @Test
    public void resetEmptiesTheLauncherDatabaseAndRestarts() {
        ContentValues item = new ContentValues();
        item.put(LauncherSettings.Favorites.TITLE, "Mail");
        activity.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, item);
        addFolderAndGroup(new FolderInfo(), new AppGroupInfo());
        click("reset");
        // Confirming reset empties the favourites table and the folders, and kills the process.
        press(DialogInterface.BUTTON_POSITIVE);
        try (Cursor c = activity.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null)) {
            assertFalse(c.moveToFirst());
        }
        FolderLoader folders = new FolderLoader(activity);
        folders.load();
        assertTrue(folders.folders.isEmpty());
        GroupLoader groups = new GroupLoader(activity);
        groups.reload();
        // After reset exactly one group remains, and its type is 0.
        assertEquals(1, groups.groups.size());
        assertEquals(0, groups.groups.valueAt(0).type);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // The name of the document the picker hands back.
    public static class PickedDocument extends ContentProvider {

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query returns one row with the display name, whatever URI or columns were
            // asked for.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"copy.pearbackup"});
            return c;
        }

        /**
         * Returning true from onCreate marks the provider as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}

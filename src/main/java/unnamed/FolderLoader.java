package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer folders and their apps, kept in the drawer database. Items whose app is gone are left out.
 */
public class FolderLoader {
    public final ArrayList<FolderInfo> folders = new ArrayList<>();
    public final Context context;
    public final Db db;

    public FolderLoader(Context context) {
        this.context = context.getApplicationContext();
        db = new Db(this.context);
    }

    public void load() {
        folders.clear();
        SQLiteDatabase db = this.db.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT _id, title FROM folders ORDER BY _id", null)) {
            while (c.moveToNext()) {
                FolderInfo f = new FolderInfo();
                f.id = c.getLong(0);
                f.title = c.getString(1);
                f.isDrawerFolder = true;
                folders.add(f);
            }
        }
        List<AppInfo> apps = DefaultAppSearchAlgorithm.getAllApps(context);
        try (Cursor c = db.rawQuery("SELECT _id, folderId, component, profileId FROM folder_items ORDER BY _id", null)) {
            while (c.moveToNext()) {
                FolderInfo f = find(c.getLong(1));
                for (AppInfo app : apps) {
                    if (f != null && app.componentName.flattenToString().equals(c.getString(2)) && app.user.hashCode() == c.getInt(3)) {
                        ShortcutInfo si = app.makeShortcut();
                        si.id = c.getLong(0);
                        si.container = f.id;
                        f.contents.add(si);
                        break;
                    }
                }
            }
        }
    }

    private FolderInfo find(long id) {
        for (FolderInfo f : folders) if (f.id == id) return f;
        return null;
    }

    public void addFolder(FolderInfo folder) {
        ContentValues v = new ContentValues();
        v.put("title", String.valueOf(folder.title));
        folder.id = db.getWritableDatabase().insert("folders", null, v);
        folders.add(folder);
    }

    public void updateFolder(FolderInfo folder) {
        ContentValues v = new ContentValues();
        v.put("title", String.valueOf(folder.title));
        db.getWritableDatabase().update("folders", v, "_id = ?", new String[]{String.valueOf(folder.id)});
    }

    public void addToFolder(ShortcutInfo item, FolderInfo folder) {
        ContentValues v = new ContentValues();
        v.put("folderId", folder.id);
        v.put("component", item.getTargetComponent().flattenToString());
        v.put("profileId", item.user.hashCode());
        item.id = db.getWritableDatabase().insert("folder_items", null, v);
        item.container = folder.id;
    }

    public void removeShortcut(ShortcutInfo item) {
        db.getWritableDatabase().delete("folder_items", "_id = ?", new String[]{String.valueOf(item.id)});
    }

    // Also drops the folder from the app groups that hold it.
    public void deleteFolder(FolderInfo folder) {
        String[] id = {String.valueOf(folder.id)};
        SQLiteDatabase db = this.db.getWritableDatabase();
        db.delete("folder_items", "folderId = ?", id);
        db.delete("folders", "_id = ?", id);
        db.delete("group_members", "component = ?", new String[]{"#PEAR_FOLDER/" + folder.id});
        folders.remove(folder);
    }

    /** The drawer database: folders and their items, app groups and their members. */
    public static class Db extends SQLiteOpenHelper {
        public Db(Context context) {
            super(context, "drawer.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE folders (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
            db.execSQL("CREATE TABLE folder_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, folderId INTEGER, component TEXT, profileId INTEGER)");
            db.execSQL("CREATE TABLE app_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, position INTEGER, type INTEGER)");
            db.execSQL("CREATE TABLE group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, component TEXT, profileId INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

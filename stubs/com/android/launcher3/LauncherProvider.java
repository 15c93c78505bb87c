// Stand-in for the launcher base's LauncherProvider (another program): the launcher's SQLite database
// (favorites, drawerItems, the drawer's folder items, app groups and group members) and the calls of
// LauncherSettings.Settings.
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.tellaria.tellaria.R;

public class LauncherProvider extends ContentProvider {
    private static final String DB_NAME = "launcher.db";
    private static final String[] TABLES = {"favorites", "drawerItems", "folder_items", "app_groups", "group_members"};
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            // Empty here, while the base provider's helper migrates older databases to its current
            // schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY, title TEXT, customTitle TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                + " itemType INTEGER, profileId INTEGER, rank INTEGER, icon BLOB, swipeAction TEXT, widgetProvider TEXT, modified INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS drawerItems (_id INTEGER PRIMARY KEY, component TEXT,"
                + " profileId INTEGER, title TEXT, icon BLOB, modified INTEGER)");
        db.execSQL("CREATE TABLE folder_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, folderId INTEGER, component TEXT, profileId INTEGER)");
        db.execSQL("CREATE TABLE app_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, position INTEGER, type INTEGER)");
        db.execSQL("CREATE TABLE group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, component TEXT, profileId INTEGER)");
        // The drawer starts with its all-apps group (type 0).
        db.execSQL("INSERT INTO app_groups (name, position, type) VALUES (?, 0, 0)", new Object[]{getContext().getString(R.string.all_apps_tab)});
    }

    // content://authority/table[/id]: the id narrows the selection to that row; args gets the id as its parameter.
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() < 2 ? selection : DatabaseUtils.concatenateWhere(selection, "_id=?");
    }

    private static String[] args(Uri uri, String[] args) {
        return uri.getPathSegments().size() < 2 ? args : DatabaseUtils.appendSelectionArgs(args, new String[]{"" + ContentUris.parseId(uri)});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mHelper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, where(uri, selection), args(uri, args), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values, where(uri, selection), args(uri, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mHelper.getWritableDatabase().delete(uri.getPathSegments().get(0), where(uri, selection), args(uri, args));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the base provider answers with a directory or item MIME type for
        // the table.
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        switch (method) {
            case "db_path":
                result.putString("value", db.getPath());
                break;
            case "generate_new_drawer_item_id":
                result.putLong("value", DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), 0) + 1 FROM drawerItems", null));
                break;
            case "create_empty_db":
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS " + table);
                createTables(db);
                break;
            case "load_default_favorites":
                // The default layout of this stand-in is the empty home screen: nothing to add.
                break;
            default:
                return null;
        }
        return result;
    }
}

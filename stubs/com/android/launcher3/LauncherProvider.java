// Stand-in for the launcher base's LauncherProvider (another program): the launcher's SQLite database
// (favorites, drawerItems) and the calls of LauncherSettings.Settings.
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

public class LauncherProvider extends ContentProvider {
    private static final String DB_NAME = "launcher.db";
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                + " itemType INTEGER, profileId INTEGER, rank INTEGER, icon BLOB, swipeAction TEXT, modified INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS drawerItems (_id INTEGER PRIMARY KEY, component TEXT,"
                + " profileId INTEGER, title TEXT, icon BLOB, modified INTEGER)");
    }

    // content://authority/table[/id]: the id narrows the selection to that row.
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mHelper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mHelper.getWritableDatabase().delete(uri.getPathSegments().get(0), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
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
                db.execSQL("DROP TABLE IF EXISTS favorites");
                db.execSQL("DROP TABLE IF EXISTS drawerItems");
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

/*
 * Loads and edits drawer folders. Each folder is a favorites row in the all-apps container, and
 * its apps are folder_items rows holding folder id, component string and user hash. load()
 * rebuilds folders from both tables and keeps only items whose app is still installed. The other
 * methods write through the content resolver and keep folders in step.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.util.ContentWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer folders and their apps, kept in the launcher database: a drawer folder is a launcher item of the all-apps
 * container, so edits written through the ModelWriter land on its own row. Items whose app is gone are left out.
 */
public class FolderLoader {
    /**
     * Tables of the launcher content provider for drawer folder items, app groups and group
     * members; GroupLoader reads the last two.
     */
    public static final Uri ITEMS = table("folder_items"), GROUPS = table("app_groups"), MEMBERS = table("group_members");
    public final ArrayList<FolderInfo> folders = new ArrayList<>();
    public final Context context;
    public final ContentResolver resolver;

    public FolderLoader(Context context) {
        this.context = context.getApplicationContext();
        resolver = this.context.getContentResolver();
    }

    public static Uri table(String name) {
        return Uri.parse("content://" + LauncherSettings.AUTHORITY + "/" + name);
    }

    public void load() {
        folders.clear();
        // Folders are read in _id order. When a row has an icon blob, it is decoded into the
        // folder's custom icon.
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, new String[]{"_id", Favorites.TITLE, Favorites.ICON}, "container = ? AND itemType = ?",
                new String[]{"" + Favorites.CONTAINER_ALL_APPS, "" + Favorites.ITEM_TYPE_FOLDER}, "_id")) {
            while (c.moveToNext()) {
                FolderInfo f = new FolderInfo();
                f.id = c.getLong(0);
                f.title = c.getString(1);
                f.container = Favorites.CONTAINER_ALL_APPS;
                if (!c.isNull(2)) f.setCustomIcon(BitmapFactory.decodeByteArray(c.getBlob(2), 0, c.getBlob(2).length));
                f.isDrawerFolder = true;
                folders.add(f);
            }
        }
        List<AppInfo> apps = DefaultAppSearchAlgorithm.getAllApps(context);
        // An item row is kept only if its folder was loaded and an installed app has the same
        // flattened component and user hash. Unmatched rows stay in the table but are skipped.
        try (Cursor c = resolver.query(ITEMS, new String[]{"_id", "folderId", "component", "profileId"}, null, null, "_id")) {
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
        folder.container = Favorites.CONTAINER_ALL_APPS;
        ContentWriter writer = new ContentWriter(context);
        folder.onAddToDatabase(writer);
        // The folder serializes its own values, and the row id returned by the insert becomes the
        // folder's id.
        folder.id = ContentUris.parseId(resolver.insert(Favorites.CONTENT_URI, writer.getValues(context)));
        folders.add(folder);
    }

    public void updateFolder(FolderInfo folder) {
        ContentValues v = new ContentValues();
        // Only the title is written back to the folder's row.
        v.put("title", String.valueOf(folder.title));
        resolver.update(Favorites.getContentUri(folder.id), v, null, null);
    }

    public void addToFolder(ShortcutInfo item, FolderInfo folder) {
        ContentValues v = new ContentValues();
        v.put("folderId", folder.id);
        v.put("component", item.getTargetComponent().flattenToString());
        v.put("profileId", item.user.hashCode());
        // The new row's id becomes the shortcut's id, which removeShortcut later uses to delete
        // it.
        item.id = ContentUris.parseId(resolver.insert(ITEMS, v));
        item.container = folder.id;
    }

    public void removeShortcut(ShortcutInfo item) {
        resolver.delete(ITEMS, "_id = ?", new String[]{String.valueOf(item.id)});
    }

    // Also drops the folder from the app groups that hold it.
    public void deleteFolder(FolderInfo folder) {
        // Items go first, then the folder row, then group members whose component is
        // "#PEAR_FOLDER/" plus the id. That is the flattenToString form of the ComponentName that
        // GroupLoader builds for a folder.
        resolver.delete(ITEMS, "folderId = ?", new String[]{String.valueOf(folder.id)});
        resolver.delete(Favorites.getContentUri(folder.id), null, null);
        resolver.delete(MEMBERS, "component = ?", new String[]{"#PEAR_FOLDER/" + folder.id});
        folders.remove(folder);
    }
}

/*
 * Keeps an in-memory list of drawer items in step with the DrawerItems content provider table. The
 * list is changed on the calling thread, while provider deletes and inserts are queued on an
 * executor bound to the launcher's worker looper. loadItems and addItem then tell the listener.
 * Each IconModel reuses its fields: subtitle holds the component string, rank the profile id and
 * timestamp the row _id, and removal matches on subtitle and rank.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.LauncherIcons;
import com.android.launcher3.util.ContentWriter;
import com.android.launcher3.util.LooperExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public class DrawerItemsManager {
    public Listener listener;

    public Launcher launcher;

    public ArrayList<IconModel> items;

    public ContentResolver contentResolver;

    public Executor executor;

    public DrawerItemsManager(Launcher launcher) {
        this.launcher = launcher;
        this.items = new ArrayList<IconModel>();
    }

    public final Executor getExecutor() {
        // The executor and the content resolver are each created on first use and then reused.
        if (this.executor == null) {
            this.executor = new LooperExecutor(LauncherModel.getWorkerLooper());
        }
        return this.executor;
    }

    public void deleteAll() {
        // Deletes every row of the provider table and leaves the in-memory list and the listener
        // untouched.
        this.getContentResolver().delete(LauncherSettings.DrawerItems.CONTENT_URI, null, null);
    }

    public final ContentResolver getContentResolver() {
        if (this.contentResolver == null) {
            this.contentResolver = this.launcher.getContentResolver();
        }
        return this.contentResolver;
    }

    public void loadItems() {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(LauncherSettings.DrawerItems.CONTENT_URI, null, null, null, null);
            ItemCursorWrapper wrapper = new ItemCursorWrapper(cursor);
            while (wrapper.moveToNext()) {
                // A row that fails to convert is skipped, so the remaining rows still load.
                try {
                    IconModel item = new IconModel();
                    item.icon = wrapper.loadIcon(this.launcher);
                    item.title = wrapper.title;
                    item.subtitle = wrapper.component;
                    item.rank = wrapper.profileId;
                    item.timestamp = wrapper.id;
                    this.items.add(item);
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The listener is notified even when the query failed, after the cursor has been closed.
        this.notifyListener();
    }

    public void removeItemsFor(ItemInfo itemInfo) {
        if (this.items.size() > 0) {
            Iterator<IconModel> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                IconModel item = iterator.next();
                // An item matches when its subtitle equals the target component flattened to a
                // string and its rank equals the user's hash code.
                if (item.subtitle.equals(itemInfo.getTargetComponent().flattenToString()) && item.rank == itemInfo.user.hashCode()) {

                    this.getExecutor().execute(() -> {
                        DrawerItemsManager.this.deleteItem(item);
                    });
                    // Removing through the iterator avoids ConcurrentModificationException, and
                    // each matched row is deleted by _id on the executor.
                    iterator.remove();
                }
            }
        }
    }

    public final void deleteItem(IconModel item) {
        // The row id is concatenated directly into the selection string.
        this.getContentResolver().delete(LauncherSettings.DrawerItems.CONTENT_URI, "_id=" + item.timestamp, null);
    }

    public final void deleteByComponent(String component, int hashCode) {
        // The profile id is passed as a string selection argument.
        this.getContentResolver().delete(LauncherSettings.DrawerItems.CONTENT_URI, "component = ? AND profileId = ?", new String[]
                {component, Integer.toString(hashCode)});
    }

    public void addItem(String component, int profileId, Bitmap bitmap, String title) {
        // Removing first leaves at most one list entry per component and profile. It also queues
        // the matching row delete ahead of the insert on the same executor.
        this.removeItem(component, profileId);
        ContentWriter writer = new ContentWriter(this.launcher);

        // The new row id comes from a synchronous provider call on the caller's thread, so the id
        // is known before the insert runs.
        long generateNewItemId = LauncherSettings.Settings.call(this.getContentResolver(), "generate_new_drawer_item_id").getLong("value");
        writer.put("component", component)
                .put("_id", generateNewItemId)
                .put("modified", System.currentTimeMillis())
                .put("profileId", profileId)
                .put("title", title)
                .put("icon", bitmap != null ? Utilities.flattenBitmap(bitmap) : null);

        this.getExecutor().execute(() -> {
            DrawerItemsManager.this.insertItem(writer);
        });
        // The list and the listener are updated at once, before the queued insert has run, and the
        // long id is cast to int for the model.
        this.items.add(new IconModel(this.createIcon(bitmap), title, component, profileId, (int) generateNewItemId));
        this.notifyListener();
    }

    public final void insertItem(ContentWriter writer) {
        this.getContentResolver().insert(LauncherSettings.DrawerItems.CONTENT_URI, writer.getValues(this.launcher));
    }

    public final Bitmap createIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The LauncherIcons instance is recycled after its icon is read, and a null bitmap skips
        // this step and yields a null icon.
        LauncherIcons li = LauncherIcons.obtain(this.launcher);
        Bitmap icon = li.createIconBitmap(bitmap).icon;
        li.recycle();
        return icon;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void notifyListener() {
        if (this.listener != null) {
            // Only loadItems and addItem call this; the remove methods change the list without
            // notifying.
            this.listener.onItemsChanged();
        }
    }

    public final void removeItem(String component, int rank) {
        if (this.items.size() > 0) {
            Iterator<IconModel> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                IconModel item = iterator.next();
                if (item.subtitle.equals(component) && item.rank == rank) {
                    iterator.remove();
                }
            }
        }
        // The database delete is queued even when the in-memory list is empty.
        getExecutor().execute(() -> {
            DrawerItemsManager.this.deleteByComponent(component, rank);
        });
    }

    public interface Listener {

        void onItemsChanged();
    }
}

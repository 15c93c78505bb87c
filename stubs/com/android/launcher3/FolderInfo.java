// Stand-in for the launcher base's FolderInfo (another program): a folder and its shortcuts.
package com.android.launcher3;

import android.graphics.Bitmap;

import com.android.launcher3.util.ContentWriter;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public interface FolderListener {
        void onItemsChanged(boolean animate);
    }

    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public boolean smart;
    public boolean isDrawerFolder;
    private Bitmap mCustomIcon;
    private final ArrayList<FolderListener> mListeners = new ArrayList<>();

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    /**
     * Only the field is set; the launcher base's FolderInfo also tells each listener the new
     * title.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Appended with no per-item add call, while the base also reports the item and its bounded
     * rank to listeners.
     */
    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
        itemsChanged(animate);
    }

    public void remove(ShortcutInfo item, boolean animate) {
        contents.remove(item);
        itemsChanged(animate);
    }

    public Bitmap getCustomIcon() { return mCustomIcon; }
    public void setCustomIcon(Bitmap icon) { mCustomIcon = icon; }
    public void removeCustomIcon() { mCustomIcon = null; }

    public void addListener(FolderListener listener) { mListeners.add(listener); }
    public void removeListener(FolderListener listener) { mListeners.remove(listener); }

    public void itemsChanged(boolean animate) {
        for (FolderListener l : new ArrayList<>(mListeners)) l.onItemsChanged(animate);
    }

    @Override
    public void onAddToDatabase(ContentWriter writer) {
        super.onAddToDatabase(writer);
        writer.put(LauncherSettings.Favorites.TITLE, title);
        writer.put(LauncherSettings.Favorites.ICON, mCustomIcon == null ? null : Utilities.flattenBitmap(mCustomIcon));
    }
}

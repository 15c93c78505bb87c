// Stand-in for the launcher base's ModelWriter (another program): writes items to the launcher's provider.
package com.android.launcher3.model;

import android.content.ContentUris;
import android.content.Context;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.util.ContentWriter;
import com.android.launcher3.util.LooperExecutor;

public class ModelWriter {
    private final Context mContext;
    private final LooperExecutor mWorker = new LooperExecutor(LauncherModel.getWorkerLooper());

    public ModelWriter(Context context) {
        mContext = context;
    }

    // A new row for the item at that place; the item takes the row's id.
    public void addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentWriter writer = new ContentWriter(mContext);
        item.onAddToDatabase(writer);
        item.id = ContentUris.parseId(mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, writer.getValues(mContext)));
    }

    // The row; the running launcher's view of the item (home screen, dock) shows it at once.
    public void updateItemInDatabase(ItemInfo item) {
        Launcher launcher = LauncherAppState.getInstance(mContext).getLauncher();
        View view = launcher == null ? null : launcher.getDragLayer().findViewWithTag(item);
        if (view instanceof BubbleTextView && item instanceof ShortcutInfo) ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) item);
        ContentWriter writer = new ContentWriter(mContext);
        item.onAddToDatabase(writer);
        mWorker.execute(() -> mContext.getContentResolver().update(
                LauncherSettings.Favorites.getContentUri(item.id), writer.getValues(mContext), null, null));
    }
}

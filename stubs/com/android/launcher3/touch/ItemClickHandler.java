// Stand-in for the launcher base's ItemClickHandler (another program): a tap on an app icon starts the app; on a
// folder it opens the folder.
package com.android.launcher3.touch;

import android.app.AlertDialog;
import android.view.View;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

public class ItemClickHandler {
    public static final View.OnClickListener INSTANCE = ItemClickHandler::onClick;

    private static void onClick(View v) {
        if (!(v.getTag() instanceof ItemInfo)) return;
        ItemInfo info = (ItemInfo) v.getTag();
        Launcher launcher = Launcher.getLauncher(v.getContext());
        if (info instanceof FolderInfo) onClickFolderIcon(launcher, (FolderInfo) info);
        else launcher.startActivitySafely(v, info.getIntent(), info);
    }

    // The opened folder: a plain list of its apps; a tap starts one.
    private static void onClickFolderIcon(Launcher launcher, FolderInfo folder) {
        CharSequence[] titles = new CharSequence[folder.contents.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = folder.contents.get(i).title;
        new AlertDialog.Builder(launcher).setTitle(folder.title).setItems(titles, (d, i) ->
                launcher.startActivitySafely(null, folder.contents.get(i).getIntent(), folder.contents.get(i))).show();
    }
}

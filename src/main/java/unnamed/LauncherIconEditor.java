/*
 * Edits the title and icon of a launcher app, folder or shortcut from a bottom sheet, and writes
 * each change to the drawer store, the icon cache and the model database. startEdit records the
 * item in editedItem and shows the sheet. The sheet's change listener calls onEditSaved, which
 * saves the typed title unless resetIcon has just set resetting. A custom icon arrives either as a
 * drawable through applyCustomIcon, or as an image picked with pickImageFile, which
 * onActivityResult decodes and hands to saveCustomIcon on the UI thread. iconButton holds the
 * sheet's preview, and swipeHandler turns other activity results into a swipe action for the
 * edited shortcut.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.UserHandle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.graphics.LauncherIcons;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.shortcuts.ShortcutInfoCompat;
import com.android.launcher3.util.PackageManagerHelper;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.icons.IconPackLoader;
import com.tellaria.tellaria.pickers.ShortcutsApps;
import com.tellaria.tellaria.views.BottomSheet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One item is edited at a time. onEditSaved, saveCustomIcon and setSwipeAction act on editedItem,
 * so they rely on startEdit having run first.
 */
public class LauncherIconEditor
{
    public Launcher launcher;
    public Context context;
    /**
     * Set only by startEdit, and never cleared here, so it keeps pointing at the last edited item
     * after its sheet closes.
     */
    public ItemInfo editedItem;
    /**
     * Set by resetIcon and cleared by the next onEditSaved, so the save that follows a reset does
     * not write the field's text back as a title.
     */
    public boolean resetting = false;
    public ActivityResultHelper swipeHandler;
    /**
     * Null until showEditSheet runs and again after clearBottomSheet; setSwipeAction checks for
     * null before refreshing it.
     */
    public BottomSheet bottomSheet;
    /**
     * Null until the first sheet is shown; updatePreviewIcon swallows the exception this would
     * cause.
     */
    public ImageButton iconButton;

    public LauncherIconEditor(Launcher launcher) {
        this.launcher = launcher;
        this.context = launcher.getBaseContext();

        // Results passed on by onActivityResult reach onSwipeActionChanged through this helper.
        swipeHandler = new ActivityResultHelper(launcher, this::onSwipeActionChanged);
    }

    /**
     * Renders an inflated folder icon into a square hardware bitmap. For size 100 without edit,
     * the bitmap is 100 by 100 with padding 50 and offset 0. With edit, it is 120 by 120, the
     * padding is 50 plus the blur dimension, and the offset is the folder preview padding minus
     * that padding.
     */
    public static Bitmap createFolderPreviewBitmap(FolderInfo folderInfo, Launcher launcher, int size, boolean isEdit) {
        float padding = (float) size / 2;
        int pixels = isEdit ? (int) ((float) size * 1.2f) : size;

        // The new LinearLayout only serves as the parent argument for inflation.
        FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, launcher, new LinearLayout(launcher), folderInfo);

        if (isEdit) {
            padding = padding + launcher.getResources().getDimensionPixelSize(R.dimen.gradient_allapps_blur);
        }

        return BitmapUtils.drawViewToHardwareBitmap(folderIcon, pixels, pixels, padding,
                isEdit ? -padding + (float) launcher.getResources().getDimensionPixelSize(R.dimen.folder_preview_padding) : 0);
    }

    /**
     * Converts the drawable to one bitmap and stores it where each item type reads its icon. Only
     * apps also store str as the label, in both the drawer store and the icon cache.
     */
    public void applyCustomIcon(ItemInfo itemInfo, Drawable drawable, CharSequence str) {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

        if (itemInfo instanceof AppInfo) {
            // The key is the flattened component plus the user's hash code, the same pair
            // hasCustomIcon later matches on.
            launcher.getDrawerLoader().addItem(
                    itemInfo.getTargetComponent().flattenToString(),
                    itemInfo.user.hashCode(), bitmap,
                    (String) str);

            LauncherAppState.getInstance(context).getIconCache()
                    .addCustomInfoToDataBase(bitmap, str, itemInfo);

            AppInfo appInfo = (AppInfo) itemInfo;
            appInfo.iconBitmap = bitmap;

            // The single app is rebound first; then its package and pinned shortcuts are reloaded
            // in the model.
            notifyAppUpdated(appInfo);
            refreshPackageShortcuts(itemInfo.user, appInfo.componentName.getPackageName());
        } else if (itemInfo instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) itemInfo;
            // Folders take a bitmap built from the drawable at scale 1 rather than the converted
            // one; the pooled LauncherIcons is recycled once the bitmap is made.
            LauncherIcons li = LauncherIcons.obtain(context);
            folderInfo.setCustomIcon(li.createIconBitmap(drawable, 1f));
            li.recycle();
            launcher.getModelWriter().updateItemInDatabase(folderInfo);
        } else if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            shortcutInfo.useCustomIcon = true;
            shortcutInfo.setIcon(bitmap);
            launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
        }

        // Runs for every item type, including one matching no branch; nothing happens if no sheet
        // has been shown.
        updatePreviewIcon(bitmap);
    }

    // An entry for this component and user with a stored icon means the icon was customized
    public final boolean hasCustomIcon(ItemInfo itemInfo) {
        for (IconModel folderApp: launcher.getDrawerLoader().items) {
            // subtitle and rank are compared against the same values addItem received as key and
            // user.
            if (folderApp.subtitle.equals(itemInfo.getTargetComponent().flattenToString()) &&
                    folderApp.rank == itemInfo.user.hashCode() &&
                    folderApp.icon != null) {
                return true;
            }
        }
        return false;
    }

    public final void pickCustomIcon(EditText editText, ItemInfo itemInfo, View view) {
        // The field's current text goes along as the label, so a title typed but not yet saved is
        // used with the chosen icon.
        IconPackLoader.pickIcon(launcher, editText.getText().toString(), itemInfo);
    }

    public final void onResetClicked(ItemInfo itemInfo, EditText editText, View view) {
        resetIcon(itemInfo, editText);
    }

    public final void saveTitle(ItemInfo itemInfo, String str) {
        if (itemInfo instanceof AppInfo) {
            // Every branch first compares with the current title; apps and folders write nothing
            // when it is unchanged.
            if (!itemInfo.title.equals(str)) {
                AppInfo appInfo = (AppInfo) itemInfo;

                // The drawer entry and the icon cache get a copy of the current icon, not the
                // bitmap the app holds.
                Bitmap bitmap = BitmapUtils.copyMutableBitmap(appInfo.iconBitmap);

                launcher.getDrawerLoader().addItem(
                        itemInfo.getTargetComponent().flattenToString(),
                        itemInfo.user.hashCode(),
                        hasCustomIcon(itemInfo) ? bitmap : null,
                        str);
                launcher.getIconCache().addCustomInfoToDataBase(bitmap, str, itemInfo);

                appInfo.setTitle(str);
                // The title is set before resorting, so the drawer order uses the new name.
                launcher.resortApps();

                refreshPackageShortcuts(itemInfo.user,
                        appInfo.componentName.getPackageName());
            }
        } else if (itemInfo instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) itemInfo;
            if (!itemInfo.title.equals(str)) {
                folderInfo.setTitle(str);
                folderInfo.itemsChanged(false);
                launcher.getModelWriter().updateItemInDatabase(folderInfo);
            }
        } else if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            // Shortcuts are written in both cases; only setTitle's flag differs, false for a new
            // title and true for an unchanged one, the same flag resetIcon passes.
            if (!itemInfo.title.equals(str)) {
                shortcutInfo.setTitle(str, false);
                launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
            } else {
                shortcutInfo.setTitle(str, true);
                launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
            }
        }
    }

    public void clearBottomSheet() {
        // After this, setSwipeAction stores the action but has no sheet to refresh.
        bottomSheet = null;
    }

    public final void refreshPackageShortcuts(UserHandle userHandle, String str) {
        // A package that is not enabled for the app is skipped entirely, with no model reload.
        if (!PackageManagerHelper.isAppEnabled(context.getPackageManager(), str, 0)) {
            return;
        }

        LauncherAppState appState = LauncherAppState.getInstance(context);
        appState.getModel().onPackageChanged(str, userHandle);

        List<ShortcutInfoCompat> queryForPinnedShortcuts = DeepShortcutManager.getInstance(context).queryForPinnedShortcuts(str, userHandle);
        if (!queryForPinnedShortcuts.isEmpty()) {
            // Pinned shortcuts are pushed only when the query returns at least one.
            appState.getModel().updatePinnedShortcuts(str, queryForPinnedShortcuts, userHandle);
        }
    }

    public final void onEditSaved(EditText editText) {
        // Both branches end with the flag cleared, so a reset suppresses exactly one save.
        if (!resetting) {
            saveTitle(editedItem, editText.getText().toString());
        }
        resetting = false;
    }

    public void startEdit(ItemInfo itemInfo) {
        // Other item types are ignored, and editedItem keeps its previous value.
        if (itemInfo instanceof ShortcutInfo ||
                itemInfo instanceof AppInfo ||
                itemInfo instanceof FolderInfo) {
            AbstractFloatingView.closeAllOpenViews(launcher);
            editedItem = itemInfo;
            showEditSheet(itemInfo);
        }
    }

    public final void showEditSheet(ItemInfo itemInfo) {
        bottomSheet = (BottomSheet) launcher.getLayoutInflater()
                .inflate(R.layout.edit_bottomsheet, launcher.getDragLayer(), false);
        bottomSheet.populateAndShow(itemInfo);

        final EditText editText = bottomSheet.findViewById(R.id.dialog_edit_text);
        final boolean isShortcut = itemInfo instanceof ShortcutInfo;

        if (isShortcut) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            // A shortcut's field shows its custom title when one is set, otherwise its plain
            // title.
            if (shortcutInfo.customTitle == null) {
                editText.setText(shortcutInfo.title);
            } else {
                editText.setText(shortcutInfo.customTitle);
            }
        } else {
            editText.setText(itemInfo.title);
        }

        iconButton = bottomSheet.findViewById(R.id.dialog_edit_icon);

        iconButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (isShortcut) {
            iconButton.setImageBitmap(((ShortcutInfo) itemInfo).getIcon(launcher.getIconCache()));
        } else if (itemInfo instanceof FolderInfo) {
            loadFolderPreview((FolderInfo) itemInfo);
        } else {
            // Reached only for apps, since startEdit admits no other type.
            iconButton.setImageBitmap(((AppInfo) itemInfo).iconBitmap);
        }

        iconButton.setOnClickListener(view ->
                pickCustomIcon(editText, itemInfo, view));

        ImageButton resetButton = bottomSheet.findViewById(R.id.reset_default);
        resetButton.setOnClickListener(view ->
                onResetClicked(itemInfo, editText, view));
        resetButton.setImageResource(R.drawable.ic_restore);
        // Any change reported by the sheet triggers the title save through onEditSaved.
        bottomSheet.setOnChangeListener(() -> onEditSaved(editText));
    }

    public void pickImageFile(String str) {
        // Request code 16 is matched in onActivityResult. The label is also kept on the
        // launcher's intent, where saveCustomIcon reads it.
        launcher.getIntent().putExtra("label", str);
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        intent.putExtra("label",
                str);
        launcher.startActivityForResult(
                intent, 16);

        Intent cls_sgs = new Intent("cls_sgs");
        // setPackage limits delivery of this broadcast to receivers in the launcher's own package.
        cls_sgs.setPackage(launcher.getPackageName());
        launcher.sendBroadcast(cls_sgs);
    }

    public final void notifyAppUpdated(AppInfo appInfo) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        arrayList.add(appInfo);
        // bindAppsAddedOrUpdated takes a list, so the one app is wrapped in a new list.
        launcher.bindAppsAddedOrUpdated(arrayList);
    }

    public final void updatePreviewIcon(Bitmap bitmap) {
        try {
            // Exceptions are dropped, such as when iconButton is still null because no sheet has
            // been shown.
            iconButton.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    public final void resetIcon(ItemInfo itemInfo, EditText editText) {
        // Set before anything else so the sheet's next save is skipped even if the item matches no
        // branch below.
        resetting = true;

        Bitmap bitmap;

        if (itemInfo instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) itemInfo;
            // Removing the drawer entries makes hasCustomIcon false again. The default icon and
            // label are then taken from the activity the item's intent resolves to for its user.
            launcher.getDrawerLoader().removeItemsFor(itemInfo);
            LauncherActivityInfo resolveActivity = LauncherAppsCompat.getInstance(context)
                    .resolveActivity(itemInfo.getIntent(), itemInfo.user);

            LauncherIcons li = LauncherIcons.obtain(context);
            bitmap = li.createIconBitmap(
                    launcher.getIconCache().getFullResIcon(resolveActivity), context, null);
            li.recycle();

            // The cache is overwritten with the default icon and label rather than cleared.
            launcher.getIconCache().addCustomInfoToDataBase(bitmap, resolveActivity.getLabel(), itemInfo);

            appInfo.iconBitmap = bitmap;

            notifyAppUpdated(appInfo);
            appInfo.setTitle(resolveActivity.getLabel());
            refreshPackageShortcuts(itemInfo.user, appInfo.componentName.getPackageName());
        } else if (itemInfo instanceof FolderInfo) {
            FolderInfo folderInfo1 = (FolderInfo) itemInfo;

            folderInfo1.removeCustomIcon();

            launcher.getModelWriter().updateItemInDatabase(folderInfo1);

            // The folder preview is redrawn 100 ms later through a Handler on the current thread's
            // looper.
            new Handler().postDelayed(() -> refreshFolderPreview(folderInfo1), 100);
        } else if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            shortcutInfo.removeCustomIcon();
            shortcutInfo.iconChanged();
            // The flag true matches what saveTitle passes when the title is unchanged.
            shortcutInfo.setTitle(shortcutInfo.title, true);

            launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
        }

        // The field is refreshed with the restored title, using the same choice between custom and
        // plain title as showEditSheet.
        if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            if (shortcutInfo.customTitle == null) {
                editText.setText(shortcutInfo.title);
            } else {
                editText.setText(shortcutInfo.customTitle);
            }
        } else {
            editText.setText(itemInfo.title);
        }

        bitmap = null;

        // The preview bitmap is worked out again per type; for apps the default icon is rebuilt
        // the same way as above.
        if (itemInfo instanceof AppInfo) {
            LauncherActivityInfo resolveActivity = LauncherAppsCompat.getInstance(context)
                    .resolveActivity(itemInfo.getIntent(), itemInfo.user);

            LauncherIcons li = LauncherIcons.obtain(context);
            bitmap = li.createIconBitmap(
                    launcher.getIconCache().getFullResIcon(resolveActivity), context, null);
            li.recycle();
        } else if (itemInfo instanceof ShortcutInfo) {
            bitmap = ((ShortcutInfo) itemInfo).iconBitmap;
        } else if (itemInfo instanceof FolderInfo) {
            bitmap = ((FolderInfo) itemInfo).getCustomIcon();
        }

        updatePreviewIcon(bitmap);
    }

    public final void loadFolderPreview(FolderInfo folderInfo)
    {
        Bitmap bitmap = null;
        // A custom icon always wins. Otherwise a smart folder shows its first item's icon, and any
        // other folder is rendered at the device icon size in non-edit mode.
        if (folderInfo.getCustomIcon() == null) {
            try {
                if (folderInfo.smart) {
                    bitmap = folderInfo.contents.get(0).getIcon(launcher.getIconCache());
                } else {

                    bitmap = createFolderPreviewBitmap(folderInfo, launcher, launcher
                        .getDeviceProfile().iconSizePx, false);

                }
            } catch (Exception e) {
                // Failures are only printed. For example, a smart folder with no contents throws
                // in get(0) and falls back to the launcher mipmap below.
                e.printStackTrace();
            }
            if (bitmap == null) {
                iconButton.setImageResource(R.mipmap.ic_launcher_home);
            } else {
                iconButton.setImageBitmap(bitmap);
            }
        } else {
            iconButton.setImageBitmap(folderInfo.getCustomIcon());
        }
    }
    
    /**
     * Stores the decoded image for editedItem. The label for apps is the one pickImageFile put on
     * the launcher's intent.
     */
    public final void saveCustomIcon(Bitmap bitmap) {
        if (editedItem instanceof AppInfo) {
            LauncherAppState.getInstance(context).getIconCache()
                    .addCustomInfoToDataBase(bitmap, launcher.getIntent()
                            .getStringExtra("label"), editedItem);
            AppInfo app = (AppInfo) editedItem;
            app.iconBitmap = bitmap;
            notifyAppUpdated(app);
        } else if (editedItem instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) editedItem;
            folderInfo.setCustomIcon(bitmap);
            launcher.getModelWriter().updateItemInDatabase(folderInfo);
        } else if (editedItem instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) editedItem;
            shortcutInfo.useCustomIcon = true;
            shortcutInfo.setIcon(bitmap);
            launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
        }

        updatePreviewIcon(bitmap);
    }

    public final void onSwipeActionChanged(String action, String label, boolean isApplication) {
        // A null action is ignored; a non-null one replaces the stored swipe action.
        if (action == null) return;
        setSwipeAction(action);
    }

    public void setSwipeAction(String str) {
        // editedItem must be a ShortcutInfo here, or the cast throws ClassCastException.
        ShortcutInfo shortcutInfo = (ShortcutInfo) editedItem;
        shortcutInfo.swipeAction = str;
        launcher.getModelWriter().updateItemInDatabase(shortcutInfo);
        BottomSheet bottomSheet = this.bottomSheet;
        if (bottomSheet != null) {
            bottomSheet.refreshPrefs();
        }
    }
    
    public final void refreshFolderPreview(FolderInfo folderInfo) {
        // Gives the delayed callback in resetIcon a named target.
        loadFolderPreview(folderInfo);
    }

    public void openShortcutsApps() {
        Intent intent = new Intent(launcher, ShortcutsApps.class);
        launcher.startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 16 matches pickImageFile. A failure to open or decode the image is swallowed,
        // so the icon stays as it was.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            Uri data = intent.getData();

            try (InputStream stream = launcher.getContentResolver().openInputStream(data)) {
                // The stream is closed by try-with-resources once the drawable has been created;
                // the URI string serves as the source name.
                Drawable createFromStream = Drawable.createFromStream(
                        stream,
                        data.toString());

                LauncherIcons li = LauncherIcons.obtain(context);
                // The icon is badged for the launcher process's own user, not for the edited
                // item's user.
                Bitmap bitmap = li.createBadgedIconBitmap(createFromStream,
                        android.os.Process.myUserHandle(),
                        false, false).icon;
                li.recycle();

                // Only the save is posted to the UI thread; decoding happens on the calling
                // thread.
                launcher.runOnUiThread(() -> saveCustomIcon(bitmap));
            } catch (Exception e) {
            }
        }

        // Any non-cancelled result with a nonzero request code also goes to swipeHandler,
        // including request 16 after the image has been handled.
        if (requestCode != 0 && resultCode != Activity.RESULT_CANCELED) {
            try {
                swipeHandler.onActivityResult(requestCode, resultCode, intent);
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Repaints launcher workspace items after a color change by visiting each item view on the
 * workspace. Both methods find the running launcher, creating the app state if none exists yet,
 * and return quietly when no launcher is available.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.folder.FolderIcon;

public class WorkspaceColorRefresher {

    public static void updateAllColors(Context context) {
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app == null) {
            app = LauncherAppState.getInstance(context);
        }
        // Uses the model's callback as the launcher when there is one, and otherwise falls back to
        // the app state's own launcher reference.
        Launcher launcher = (Launcher) app.getModel().getCallback();
        if (launcher == null) {
            launcher = app.getLauncher();
        }
        if (launcher == null) {
            return;
        }

        // Icons reload their two colors and folder icons reload their text color before
        // invalidate, so the redraw picks up the new values.
        launcher.getWorkspace().mapOverItems(false, (ItemInfo item, View view) -> {

            // Force update icons
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).twoColorLoad();
            }

            // Force update folder icons
            if (view instanceof FolderIcon) {
                ((FolderIcon) view).loadTextColor();
            }

            view.invalidate();

            return false;
        });
    }
    public static void refreshAllColors(Context context) {
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app == null) {
            app = LauncherAppState.getInstance(context);
        }
        Launcher launcher = (Launcher) app.getModel().getCallback();
        if (launcher == null) {
            launcher = app.getLauncher();
        }
        // The global color refresh runs before the launcher null check, so it happens even when no
        // launcher is available. After it, only folder icons are invalidated, and none of them is
        // reloaded.
        LauncherHelper.refreshColors(context);
        if (launcher == null) {
            return;
        }
        launcher.getWorkspace().mapOverItems(false, (ItemInfo item, View view) -> {

            // Force update folder icons
            if (view instanceof FolderIcon) {
                view.invalidate();
            }

            return false;
        });
    }

}

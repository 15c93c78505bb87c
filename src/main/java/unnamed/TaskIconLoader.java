/*
 * Loads task icons for recents. When the icon pack preference is "default" it defers to the stock
 * loader. Otherwise it resolves the task's activity and asks an IconProvider for its icon at the
 * launcher's fill density, then badges it for the task's user. A null icon or any exception falls
 * back to the stock loader, and the density is fetched once and cached.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.util.LruCache;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.quickstep.NormalizedIconLoader;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskKeyLruCache;

@TargetApi(Build.VERSION_CODES.P)
public class TaskIconLoader extends NormalizedIconLoader {

    public final IconProvider iconProvider;
    public int cachedDpi = 0;

    public TaskIconLoader(Context context, TaskKeyLruCache<Drawable> iconCache,
                          LruCache<ComponentName, ActivityInfo> activityInfoCache) {
        super(context, iconCache, activityInfoCache);
        iconProvider = new IconProvider(context);
    }

    @Override
    public Drawable getIcon(Task task) {
        String iconPack = LauncherPrefs.getIconPack(mContext);
        if (iconPack.equals("default")) {
            return super.getIcon(task);
        }
        try {
            LauncherAppsCompat lACompat = LauncherAppsCompat.getInstance(mContext);
            LauncherActivityInfo appInfo = lACompat.resolveActivity(task.key.baseIntent, UserHandle.getUserHandleForUid(task.key.userId));
            Drawable icon = iconProvider.loadIcon(appInfo, getFillResIconDpi());
            if (icon == null) {
                return super.getIcon(task);
            } else {
                return createBadgedDrawable(icon, task.key.userId, task.taskDescription);
            }
        } catch (Exception ignored) {
            return super.getIcon(task);
        }
    }

    public final int getFillResIconDpi() {
        // 0 marks the density as not yet loaded; if the profile's fillResIconDpi were itself 0,
        // the lookup would repeat on every call.
        if (cachedDpi == 0)
            cachedDpi = LauncherAppState.getInstance(mContext).getInvariantDeviceProfile().fillResIconDpi;
        return cachedDpi;
    }
}

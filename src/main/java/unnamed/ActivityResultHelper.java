package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.net.URISyntaxException;

/**
 * Gesture and swipe action picker. An app or shortcut picked for a result is handed to the
 * callback as an intent URI, the value callers store as "<key>_custom" or as a swipe action.
 */
public class ActivityResultHelper {
    public interface Callback {
        void shortcutPicked(String action, String label, boolean isApplication);
    }

    public Activity activity;
    public Callback callback;

    public ActivityResultHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pickShortcut(String key, String title, int fragmentId) {
        activity.startActivity(new Intent(activity, ShortcutsApps.class).putExtra("gestureKey", key)
                .putExtra("gestureTitle", title).putExtra("lastFragmentId", fragmentId));
    }

    /**
     * Takes a listed action (extra gestureAction), a shortcut result (EXTRA_SHORTCUT_INTENT, whose name is kept in the URI for the label)
     * or an activity intent; other results are ignored. The callback runs on the UI thread.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        String action = data.getStringExtra("gestureAction");
        Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (action != null) {
            activity.runOnUiThread(() -> callback.shortcutPicked(action, getActionLabel(activity, action), false));
        } else if (shortcut != null) {
            String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            if (name != null) shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            activity.runOnUiThread(() -> callback.shortcutPicked(shortcut.toUri(0), name, false));
        } else if (data.getComponent() != null) {
            String label = loadActivityLabel(data, false, activity.getPackageManager());
            activity.runOnUiThread(() -> callback.shortcutPicked(data.toUri(0), label, true));
        }
    }

    /**
     * The label of the activity the intent starts; if none resolves, null when labelOnly, else the
     * intent URI.
     */
    public static String loadActivityLabel(Intent intent, boolean labelOnly, PackageManager pm) {
        ActivityInfo info = intent.resolveActivityInfo(pm, 0);
        if (info != null) return info.loadLabel(pm).toString();
        return labelOnly ? null : intent.toUri(0);
    }

    /**
     * The label of a stored action: a listed gesture target (empty reads as "nothing"), else the
     * app or shortcut its intent URI names.
     */
    public static String getActionLabel(Context context, String action) {
        String[] values = context.getResources().getStringArray(R.array.gesture_target_values);
        if (action.isEmpty()) action = "nothing";
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(action)) return context.getResources().getStringArray(R.array.gesture_target_names)[i];
        }
        try {
            Intent intent = Intent.parseUri(action, 0);
            String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            return name != null ? name : loadActivityLabel(intent, false, context.getPackageManager());
        } catch (URISyntaxException e) {
            return action;
        }
    }
}

/*
 * Settings screen for the launcher's theme, theme mode, icon pack, icon shape and blur options.
 * onCreatePreferences inflates the XML, finds the preferences and registers this fragment as a
 * SharedPreferences listener, removed in onDestroy; onSharedPreferenceChanged pushes each changed
 * key to the Launcher by recoloring, reloading or flagging a restart. A custom blur wallpaper
 * flows from the click handler through the image picker to onImagePicked, whose worker thread runs
 * processCustomWallpaper to downsample, save as PNG and refresh summaries on the UI thread. Below
 * Android T, enabling blur is gated on the storage permission instead.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.IconShapeOverride;
import com.android.launcher3.uioverrides.WallpaperColorInfo;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.icons.IconPackLoader;
import com.tellaria.tellaria.preference.SheetListPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LauncherSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public Launcher launcher;
    public SheetListPreference themePref;
    public MultiSelectListPreference themeModePref;
    /**
     * Set once enabling blur has triggered a permission request, so onResume knows to recheck the
     * permission when the user returns.
     */
    public boolean permissionRequested = false;
    public Preference iconPackPref;
    /**
     * Created by onImagePicked and dismissed at the end of processCustomWallpaper, on success or
     * failure.
     */
    public ProgressDialog progressDialog;

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; the picked Uri, or null if nothing was chosen, goes to
     * onImagePicked.
     */
    public ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {this.onImagePicked(uri);});

    @Override
    public void onResume() {
        super.onResume();
        // After a granted permission, the blur switch drops the permission summary and the
        // listener that was vetoing it, so it toggles normally.
        if (permissionRequested && !isStoragePermissionMissing()) {
            Preference blurPref = findPreference("blur");
            if (blurPref != null) {
                blurPref.setSummary(null);
                blurPref.setOnPreferenceChangeListener(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        PrefsUtil.getPrefs(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        // Preferences must be inflated before any findPreference call below, and context must be
        // set before the Launcher and prefs lookups that use it.
        addPreferencesFromResource(R.xml.preference_theme);
        context = requireActivity();
        launcher = LauncherAppState.getInstance(context).getLauncher();
        PrefsUtil.getPrefs(context).registerOnSharedPreferenceChangeListener(this);
        iconPackPref = findPreference("icon_pack");
        themePref = findPreference("theme");
        themeModePref = findPreference("theme_mode");
        // Sets the theme mode's enabled state from the current theme at startup; later changes
        // arrive through the listener.
        updateThemeModeEnabled();
        Preference shapeOverridePref = findPreference("pref_override_icon_shape");
        if (shapeOverridePref != null) {
            shapeOverridePref.setOnPreferenceClickListener(this::onShapeOverrideClick);
            IconShapeOverride.handlePreferenceUi(shapeOverridePref);
        }
        Preference iconPackPref = findPreference("icon_pack");
        if (iconPackPref != null) {
            iconPackPref.setOnPreferenceClickListener(this::onIconPackClick);
        }
        updateIconPackPreference();
        updateBlurPreferences();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences p, String key) {
        try {
            // A null key makes this String switch throw a NullPointerException, which, like any
            // failure from the Launcher calls, the empty catch swallows.
            switch (key) {
                case "theme":
                    updateThemeModeEnabled();
                    WallpaperColorInfo wallpaperColorInfo = WallpaperColorInfo.getInstance(launcher);
                    wallpaperColorInfo.notifyChange();
                    break;
                case "theme_mode":
                    // A theme mode change needs more than a color notification: the Launcher
                    // recolors, refreshes its device profile, reloads the drawer and is flagged to
                    // rebind.
                    wallpaperColorInfo = WallpaperColorInfo.getInstance(launcher);
                    wallpaperColorInfo.notifyChange();
                    launcher.setRecolor();
                    launcher.getDeviceProfile().refresh();
                    launcher.reloadDrawer();
                    launcher.setRebind(true);
                    break;
                case "icon_normalization":
                case "blur_mode":
                case "animatedClockIcon":
                case "secondsClockIcon":
                    // These keys only take effect after the Launcher restarts, so the change is
                    // just flagged.
                    launcher.setRestart(true);
                    break;
                case "forceadaptive":
                    // Cached icons were built under the old adaptive setting, so the cache is
                    // flushed before the restart is flagged.
                    launcher.getIconCache().flush();
                    launcher.setRestart(true);
                    break;
                case "blur":
                    launcher.reloadBlur();
                    break;
                case "blur_radius":
                    launcher.reloadBlurRadius();
                    break;
                case "icon_pack": {
                    updateIconPackPreference();
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    public final void updateThemeModeEnabled() {
        try {
            String selected = themePref.getValue();
            // Theme value "0" disables the theme mode choice; every other value enables it, and a
            // null value throws and leaves it unchanged.
            if (selected.equals("0")) {
                themeModePref.setEnabled(false);
            } else {
                themeModePref.setEnabled(true);
            }
        } catch (Exception ignored) {}
    }

    private boolean onShapeOverrideClick(Preference p) {
        new IconsBottomSheet(true).show(requireActivity().getSupportFragmentManager(), "iconsBottomSheet");
        return true;
    }

    public final boolean onBlurPermissionChange(Preference p, Object o) {
        boolean enable = (boolean) o;
        if (enable) {
            Toast.makeText(context, R.string.blur_permission_summary, Toast.LENGTH_LONG).show();
            permissionRequested = true;
            requestStoragePermission();
            // Returning false rejects the change, so the switch stays off while the permission is
            // requested; turning blur off is always accepted.
            return false; // No change
        }
        return true;
    }

    public final boolean onBlurWallpaperChange(Preference p, Object o) {
        boolean enable = (boolean) o;
        String wall = PrefsUtil.getStringOrDefault(context, "blur_custom_wallpaper", "");

        // Enabling blur is refused until a custom wallpaper name is stored; the list scrolls to
        // the picker so the user can choose one.
        if (enable && wall.isEmpty()) {
            Toast.makeText(context, R.string.blur_custom_pick, Toast.LENGTH_LONG).show();

            scrollToPreference("blur_custom_wallpaper");
            return false; // No change
        }
        return true;
    }

    public final boolean onBlurWallpaperClick(Preference p) {
        imagePicker.launch("image/*");
        return true;
    }

    public final void onImagePicked(Uri uri) {
        // A null Uri means the picker returned nothing, so only a toast is shown.
        if (uri != null) {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
            // Decoding and writing the image run off the main thread while the dialog is up.
            new Thread(() -> applyBlurWallpaper(uri)).start();
        } else {
            Toast.makeText(context, R.string.no_image_picked, Toast.LENGTH_LONG).show();
        }
    }

    public final boolean onIconPackClick(Preference p) {
        IconPackLoader.showIconPacks(context);
        return true;
    }

    public final void applyBlurWallpaper(Uri uri) {
        processCustomWallpaper(uri);
    }

    public final boolean isStoragePermissionMissing() {
        try {
            // Only checked from Oreo MR1 on; older versions, and any exception such as the
            // fragment being detached, count as not missing.
            if (Utilities.ATLEAST_OREO_MR1) {
                return requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) { }
        return false;
    }

    private void requestStoragePermission() {
        // Request code 1 is not handled here; onResume rechecks the permission instead.
        ActivityCompat.requestPermissions(requireActivity(),
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
    }

    public final void updateBlurPreferences() {
        Preference blurPref = findPreference("blur");
        Preference customWallpaperPref = findPreference("blur_custom_wallpaper");
        // From Android T the custom wallpaper picker is shown and its stored name drives both
        // summaries; below T that picker is removed and blur may need the storage permission.
        if (Utilities.ATLEAST_T) {
            // Custom wallpaper handling
            String wall = PrefsUtil.getStringOrDefault(context, "blur_custom_wallpaper", "");
            if (wall.isEmpty()) {
                if (blurPref != null) {
                    blurPref.setSummary(R.string.blur_custom_pick);
                }
                if (customWallpaperPref != null) {
                    customWallpaperPref.setSummary(R.string.none);
                }
            } else {
                if (blurPref != null) {
                    blurPref.setSummary(null);
                }
                if (customWallpaperPref != null) {
                    customWallpaperPref.setSummary(wall);
                }
            }
            if (blurPref != null) {
                blurPref.setOnPreferenceChangeListener(this::onBlurWallpaperChange);
            }
            if (customWallpaperPref != null) {
                customWallpaperPref.setOnPreferenceClickListener(this::onBlurWallpaperClick);
            }
        } else {
            // Remove custom wallpaper setting below T
            if (customWallpaperPref != null) {
                PreferenceCategory parent = (PreferenceCategory) customWallpaperPref.getParent();
                if (parent != null) {
                    parent.removePreference(customWallpaperPref);
                }
            }
            // Permission handling for blur
            if (isStoragePermissionMissing()) {
                if (blurPref != null) {
                    blurPref.setSummary(R.string.blur_permission_summary);
                    blurPref.setOnPreferenceChangeListener(this::onBlurPermissionChange);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public final void processCustomWallpaper(Uri uri) {
        // Target of 500 KiB (512,000 bytes) for the decoded bitmap, estimated at 4 bytes per
        // pixel.
        long maxSize = 500 * 1024;
        int scaleFactor = 1;
        Bitmap bitmap;
        try {
            do {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream inputStream = requireActivity().getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                // Each doubling of scaleFactor quarters the estimate: a 1080x1920 image gives
                // 8,294,400 at 1, 2,073,600 at 2, 518,400 at 4 (still above the limit) and 129,600
                // at 8, so decoding uses 8; the factor stops at 16 whatever the size.
                int estimatedSize = options.outWidth * options.outHeight * 4 / scaleFactor / scaleFactor;
                if (estimatedSize <= maxSize || scaleFactor >= 16) {
                    break;
                }
                scaleFactor *= 2;
            } while (true);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize shrinks each dimension by the factor found above, so the full-size
            // image is never decoded.
            options.inSampleSize = scaleFactor;
            InputStream inputStream = requireActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            File filesDir = requireActivity().getFilesDir();
            // A fixed file name, so each new pick overwrites the previous custom wallpaper.
            File imageFile = new File(filesDir, "blurCustomWallpaper.png");

            if (bitmap == null) {
                throw new IllegalStateException("Image could not be decoded");
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // The preference stores the picked file's display name, not the saved path; the code
            // here uses it as the summary and as the sign that a wallpaper exists.
            String wall = BackupRestoreFragment.getDisplayName(context, uri);
            PrefsUtil.putString(context, "blur_custom_wallpaper", wall);

            // Reloads only when blur is currently on.
            if (PrefsUtil.getBoolean(context, "blur", false)) {
                launcher.reloadBlur();
            }

            // This runs on the worker thread, so the preference summaries are updated through the
            // UI thread.
            requireActivity().runOnUiThread(this::updateBlurPreferences);
        } catch (Exception e) {
            // getActivity rather than requireActivity, so a detached fragment skips the error
            // toast instead of throwing inside the catch.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(this::showImageLoadError);
            }
        }
        // Reached after both success and failure, so the loading dialog is closed either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showImageLoadError() {
        Toast.makeText(context, R.string.image_load_fail, Toast.LENGTH_LONG).show();
    }

    public final void updateIconPackPreference() {
        try {
            String iconPack = LauncherPrefs.getIconPack(context);
            Drawable iconDrawable = context.getDrawable(R.drawable.ic_launcher_home);
            String appName;

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai;

            try {
                // Throws when the stored package is not installed; the null then selects the
                // default title and the launcher's own home icon.
                ai = packageManager.getApplicationInfo(iconPack, 0);
            } catch (Exception e) {
                e.printStackTrace();
                ai = null;
            }
            if (ai != null) {
                appName = packageManager.getApplicationLabel(ai).toString();
                iconDrawable = packageManager.getApplicationIcon(ai);
            } else {
                appName = getResources().getString(R.string.default_iconpack_title);
            }

            iconPackPref.setSummary(appName);
            iconPackPref.setIcon(iconDrawable);
        } catch (Exception e) {}
    }
}

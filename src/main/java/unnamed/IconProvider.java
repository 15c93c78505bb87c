/*
 * Picks the drawable shown for a launcher activity by trying sources in a fixed order: a bitmap
 * stored in the icon pack, the cached bitmaps in iconEntries, the pack's resources, the calendar
 * apps' own icons, and then the system icon or a manifest-based fallback. The constructor loads
 * the icon pack choice and registers DateChangeReceiver. On date, time or time zone changes, the
 * receiver asks the launcher model to reload icons and pinned shortcuts for the affected packages.
 * iconPack, iconPackPackage and packageManager are shared by getIcon and the receiver, and
 * packageManager is set only at the end of the constructor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;
import com.android.launcher3.graphics.IconShapeOverride;
import com.android.launcher3.graphics.LauncherIcons;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.shortcuts.ShortcutInfoCompat;
import com.android.launcher3.util.PackageManagerHelper;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.icons.IconPack;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IconProvider {
    public String iconPackPackage;
    public final IconPack iconPack;
    public final Context context;
    public PackageManager packageManager;
    /**
     * Null until assigned from outside; getIcon skips the cache while it is null.
     */
    public ArrayList<CachedIcon> iconEntries;
    public final String googleCalendarPackage = "com.google.android.calendar";
    public final String samsungCalendarPackage = "com.samsung.android.calendar";
    /**
     * Read once here; getIcon uses it to send MIUI system apps to PackageManager.getActivityIcon.
     */
    public final boolean isMiui;

    public IconProvider(Context context) {
        this.context = context;
        this.iconPack = new IconPack(context);
        loadIconPack();
        final DateChangeReceiver mTimeChangeReceiver = new DateChangeReceiver();
        final IntentFilter tickFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        tickFilter.addAction(Intent.ACTION_TIME_CHANGED);
        tickFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Passing a Handler on the model's worker looper makes onReceive run on that thread rather
        // than on the main thread.
        context.registerReceiver(mTimeChangeReceiver, tickFilter, null, new Handler(LauncherModel.getWorkerLooper()));
        packageManager = context.getPackageManager();
        isMiui = Utilities.isMiui();
    }

    // Neither a system app nor an updated system app
    public final boolean isUserApp(ApplicationInfo info) {
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
        return (info.flags & (1 | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0;
    }

    /**
     * Looks up an array resource named in the calendar's meta-data and returns the drawable id at
     * index day-of-month minus one, so the 1st uses index 0 and the 31st uses index 30. It returns
     * 0 when metaData is null, the key is missing or the array is not found, and callers treat 0
     * as no dynamic icon.
     */
    public final int getDynamicIconRes(Bundle metaData, Resources res) {
        if (metaData != null) {
            int dynamicIconsId = metaData.getInt("com.google.android.calendar.dynamic_icons_nexus_round", 0);
            if (dynamicIconsId != 0) {
                try {
                    TypedArray typedArray = res.obtainTypedArray(dynamicIconsId);
                    int dynamicIconId = typedArray.getResourceId(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0);
                    typedArray.recycle();
                    return dynamicIconId;
                } catch (Resources.NotFoundException unused) {
                }
            }
        }
        return 0;
    }

    /**
     * Loads the pack data and reads the selected pack package from settings. A choice other than
     * "default" that the pack reports as not protected clears the stored "icon_pack" preference,
     * while iconPackPackage keeps the value read here.
     */
    public void loadIconPack() {
        if (iconPack == null) return;
        iconPack.load();
        iconPackPackage = SettingsReader.getIconPack(context);
        if(!iconPackPackage.equals("default")) {
            if (!iconPack.isProtected(iconPackPackage)) {
                PrefsUtil.putString(context, "icon_pack", "");
            }
        }
    }

    public Drawable getIcon(LauncherActivityInfo licomp, int iconDpi) {
        String packageName = licomp.getApplicationInfo().packageName;
        ComponentName componentName = licomp.getComponentName();
        // The first source is a bitmap stored for this component, keyed by
        // ComponentName.toString(). It still goes through createIconBitmap, and the LauncherIcons
        // instance is recycled after use.
        Bitmap bitmap = iconPack.loadBitmap(componentName.toString());
        if (bitmap != null) {
            BitmapDrawable iconDrawable = new BitmapDrawable(bitmap);
            LauncherIcons launcherIcons2 = LauncherIcons.obtain(context);
            BitmapDrawable themedIcon = new BitmapDrawable(context.getResources(), launcherIcons2.createIconBitmap(iconDrawable, context, iconPack));
            launcherIcons2.recycle();
            return themedIcon;
        }
        if (iconEntries != null) {
            // An entry must match both the flattened component name and the user's hash code. A
            // matching entry with a null bitmap is skipped, and the scan goes on.
            for (CachedIcon iconEntry : iconEntries) {
                if (iconEntry.componentName.equals(componentName.flattenToString()) && iconEntry.userHash == licomp.getUser().hashCode()) {
                    Bitmap cachedBitmap = iconEntry.bitmap;
                    if (cachedBitmap != null) {
                        return BitmapUtils.bitmapToDrawable(context, cachedBitmap);
                    }
                }
            }
        }

        // With a pack applied, every path inside this block returns, so the calendar and system
        // steps below run only when no pack is in use.
        if (iconPack.hasPack()) {
            int idPack;
            // Components in iconNames get a per-day variant: the mapped name with today's day of
            // month appended, so "cal" on the 7th looks up drawable "cal7" in the pack. A zero id
            // or any exception falls through to the normal pack lookup.
            if (iconPack.iconNames.containsKey(componentName)) {
                try {
                    Resources res = packageManager.getResourcesForApplication(iconPackPackage);
                    String iconName = iconPack.iconNames.get(componentName) + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    idPack = res.getIdentifier(iconName, "drawable", iconPackPackage);
                    if (idPack != 0) {
                        return packageManager.getDrawable(iconPackPackage, idPack, null);
                    }
                } catch (Exception e) {
                    Log.e("ip", "ccr", e);
                }
            }
            // If the pack icon fails to load at the requested density, the app's own icon is used
            // instead, passed through createIconBitmap.
            idPack = iconPack.getIconResId(licomp);
            if (idPack != 0) {
                Drawable iconDrawable2;
                try {
                    iconDrawable2 = iconPack.getResources().getDrawableForDensity(idPack, iconDpi, context.getTheme());
                } catch (Exception e) {
                    LauncherIcons launcherIcons = LauncherIcons.obtain(context);
                    Drawable tempDrawable = licomp.getIcon(iconDpi);
                    iconDrawable2 = new BitmapDrawable(context.getResources(), launcherIcons.createIconBitmap(tempDrawable, context, iconPack));
                    launcherIcons.recycle();
                }
                return iconDrawable2;
            } else {
                LauncherIcons launcherIcons = LauncherIcons.obtain(context);
                Drawable tempDrawable = licomp.getIcon(iconDpi);
                BitmapDrawable themedIcon = new BitmapDrawable(context.getResources(), launcherIcons.createIconBitmap(tempDrawable, context, iconPack));
                launcherIcons.recycle();
                return themedIcon;
            }

        }

        // For Google Calendar, the activity's meta-data names a per-day icon array. If
        // getDynamicIconRes returns 0 or any call throws, control falls through to the later
        // steps.
        if (googleCalendarPackage.equals(packageName)) {
            try {
                Bundle metaData = packageManager.getActivityInfo(componentName, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_META_DATA).metaData;
                Resources res = packageManager.getResourcesForApplication(googleCalendarPackage);
                int dynamicIconRes = getDynamicIconRes(metaData, res);
                if (dynamicIconRes != 0) return res.getDrawableForDensity(dynamicIconRes, iconDpi);
            } catch (Exception ignored) {
            }
        }

        // Samsung Calendar takes its icon from PackageManager.getActivityIcon; if that throws, the
        // later steps run.
        if (samsungCalendarPackage.equals(packageName)) {
            try {
                return packageManager.getActivityIcon(licomp.getComponentName());
            } catch (Exception ignored) {
            }
        }

        // On Oreo and later, some apps get PackageManager.getActivityIcon: MIUI system apps that
        // are not updated and whose package contains "miui" or "xiaomi", or starts with
        // "com.android." without "google" in the component or a ".vending" suffix. Every other app
        // gets LauncherActivityInfo.getIcon. Before Oreo, a non-empty icon shape override routes
        // through loadIconFallback.
        if (Utilities.ATLEAST_OREO) {
            if (isMiui && !isUserApp(licomp.getApplicationInfo()) && (packageName.contains("miui") ||
                    packageName.contains("xiaomi") || (packageName.startsWith("com.android.") && !componentName.flattenToString().contains("google") && !packageName.endsWith(".vending")
            ))) {
                try {
                    return packageManager.getActivityIcon(licomp.getComponentName());
                } catch (Exception ignored) {
                }
            } else {
                return licomp.getIcon(iconDpi);
            }
        } else {
            if (!IconShapeOverride.getAppliedValue(context).equals("")) {
                return loadIconFallback(licomp, iconDpi, packageName);
            } else {
                return licomp.getIcon(iconDpi);
            }
        }
        // Reached only when the MIUI getActivityIcon call throws.
        return licomp.getIcon(iconDpi);
    }

    /**
     * For every user profile, collects the packages of pack-mapped components that have activities
     * for that user. It then adds both calendar packages and refreshes each collected package
     * through refreshShortcuts.
     */
    public class DateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(getContext(IconProvider.this));
            LauncherModel model = LauncherAppState.getInstance(context).getModel();
            DeepShortcutManager mShortcutManager = DeepShortcutManager.getInstance(context);

            List<UserHandle> profiles = UserManagerCompat.getInstance(context).getUserProfiles();
            for (UserHandle user : profiles) {
                Set<String> packagesToRefresh = new HashSet<>();
                for (ComponentName component : getIconPack(IconProvider.this).iconNames.keySet()) {
                    String packageName = component.getPackageName();
                    if (!launcherApps.getActivityList(packageName, user).isEmpty()) {
                        packagesToRefresh.add(packageName);
                    }
                }
                // Calendar apps are always refreshed
                if (!packagesToRefresh.contains(googleCalendarPackage)) packagesToRefresh.add(googleCalendarPackage);
                if (!packagesToRefresh.contains(samsungCalendarPackage)) packagesToRefresh.add(samsungCalendarPackage);
                for (String pkg : packagesToRefresh) {
                    IconProvider.refreshPinnedShortcuts(IconProvider.this, mShortcutManager, model, user, pkg);
                }
            }

        }
    }

    /**
     * Static forwarders that the inner receiver uses to reach this instance.
     */
    public static void refreshPinnedShortcuts(IconProvider iconProvider, DeepShortcutManager deepShortcutManager, LauncherModel first, UserHandle second, String pkg) {
        iconProvider.refreshShortcuts(deepShortcutManager, first, second, pkg);
    }

    public static IconPack getIconPack(IconProvider iconProvider) {
        return iconProvider.iconPack;
    }

    /**
     * Disabled packages are skipped. Otherwise the model is told the package changed so its icons
     * reload, and pinned shortcuts are updated only when the query returns at least one.
     */
    public final void refreshShortcuts(DeepShortcutManager deepShortcutManager, LauncherModel first, UserHandle second, String pkg) {
        if (!PackageManagerHelper.isAppEnabled(packageManager, pkg)) {
            return;
        }
        first.onPackageChanged(pkg, second);
        List<ShortcutInfoCompat> pinnedShortcuts = deepShortcutManager.queryForPinnedShortcuts(pkg, second);

        if (!pinnedShortcuts.isEmpty()) {
            first.updatePinnedShortcuts(pkg, pinnedShortcuts, second);
        }
    }

    public static Context getContext(IconProvider iconProvider) {
        return iconProvider.context;
    }

    /**
     * The third argument names the package whose resources and manifest are searched; getIcon
     * passes the app's package. licomp.getName() supplies the activity class name to match.
     * Without a manifest icon, the activity's own icon is used, and either result goes through
     * applyAdaptiveBackground.
     */
    public final Drawable loadIconFallback(LauncherActivityInfo licomp, int iconDpi, String SystemUI) {
        String packageName = licomp.getName();
        Drawable copy = loadIconFromPackage(SystemUI, packageName, iconDpi);
        if (copy == null) {
            copy = licomp.getIcon(iconDpi);
        }

        return applyAdaptiveBackground(copy);
    }

    /**
     * Returns null when the package is not found, no icon id is found in its manifest, or both
     * density loading and XML inflation fail.
     */
    public final Drawable loadIconFromPackage(String SystemUI, String packageName, int iconDpi) {
        Resources res = null;
        try {
            res = packageManager.getResourcesForApplication(SystemUI);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        int resId = findIconResId(res, packageName, true);
        if (resId != 0) {
            try {
                try {
                    return res.getDrawableForDensity(resId, iconDpi);
                } catch (Resources.NotFoundException e) {
                    // Fall back to inflating the drawable from its XML
                    return Drawable.createFromXml(res, res.getXml(resId));
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // Reads the manifest: icon of the matching activity, else the application icon
    public final int findIconResId(Resources res, String getName, boolean checkRound) {
        XmlResourceParser parser;
        int iconResId = 0;
        int roundIconResId = 0;
        boolean foundActivity = false;

        AssetManager assetManager = res.getAssets();
        try (XmlResourceParser parser1 = assetManager.openXmlResourceParser("AndroidManifest.xml")) {
            parser = parser1;
            do {
                int eventType;
                if ((eventType = parser.nextToken()) == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                String tagName = parser.getName();

                boolean isTargetActivity = false;
                // An activity matches when the target name ends with its name attribute, so a
                // relative ".Main" matches "com.example.Main". With checkRound, roundIcon wins in
                // either attribute order, because icon is only taken while no id is set. A null or
                // empty target never matches, so the whole manifest is read.
                if (getName != null && !getName.isEmpty() && eventType == XmlPullParser.START_TAG && tagName.equals("activity")) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attrName = parser.getAttributeName(i);
                        if (attrName.equals("name")) {
                            String attrValue = parser.getAttributeValue(i);
                            isTargetActivity = attrValue != null && !attrValue.isEmpty() && getName.endsWith(attrValue);
                        } else if ((!checkRound || iconResId == 0) && attrName.equals("icon")) {
                            iconResId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                        } else if (checkRound && attrName.equals("roundIcon")) {
                            iconResId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                        }
                    }
                }

                // The application's icon goes to roundIconResId, again preferring roundIcon when
                // checkRound is set; the break stops reading attributes once roundIcon is seen.
                if (eventType == XmlPullParser.START_TAG && tagName.equals("application")) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attrName = parser.getAttributeName(i);
                        if ((!checkRound || roundIconResId == 0) && attrName.equals("icon")) {
                            roundIconResId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                        } else if (checkRound && attrName.equals("roundIcon")) {
                            roundIconResId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                            break;
                        }
                    }
                }

                // The loop ends at the first activity that both matches and has an icon. An icon
                // from a non-matching activity is cleared so it cannot reach the result.
                if (iconResId != 0 && isTargetActivity) {
                    foundActivity = true;
                }

                if (iconResId != 0 && !isTargetActivity) {
                    iconResId = 0;
                }
            } while (!foundActivity);
        } catch (Exception e) {
            Log.i("PearIconProvider", "e", e);
        }
        return iconResId == 0 ? roundIconResId : iconResId;
    }

    /**
     * Does nothing before Oreo or unless the "forceadaptive" preference is on. Icons that are
     * already adaptive are returned as they are.
     */
    public final Drawable applyAdaptiveBackground(Drawable icon) {
        // The background is the icon's dominant color by hue, blended 30% toward black, so each
        // channel keeps 70% of its value; a white channel of 255 becomes about 178. If the bitmap
        // or color step throws, the legacy_icon_background color is used.
        if (Utilities.ATLEAST_OREO && PrefsUtil.getBoolean(context, "forceadaptive", false)) {
            boolean[] outShape = new boolean[1];
            int backColor;
            try {
                backColor = Utilities.findDominantColorByHue(BitmapUtils.drawableToBitmap(icon), 20);
                backColor = ColorUtils.blendARGB(backColor, Color.BLACK, 0.3f);
            } catch (Exception e) {
                backColor = context.getResources().getColor(R.color.legacy_icon_background);
            }

            try {
                // A non-adaptive icon becomes the foreground of a new AdaptiveIconDrawable over
                // the color background. It is held by a ScaledDrawable whose scale the normalizer
                // measures against the adaptive mask. Any failure returns the icon unchanged.
                if (!(icon instanceof AdaptiveIconDrawable)) {
                    LauncherIcons launcherIcons = LauncherIcons.obtain(context);
                    Drawable backDrawable = new ColorDrawable(backColor);
                    AdaptiveIconDrawable adaptiveDrawable = new AdaptiveIconDrawable(backDrawable, new ScaledDrawable());
                    float scale = launcherIcons.getNormalizer().getScale(icon, null, adaptiveDrawable.getIconMask(), outShape);
                    launcherIcons.recycle();
                    ScaledDrawable state = (ScaledDrawable) adaptiveDrawable.getForeground();
                    state.setWrappedDrawable(icon);
                    state.setScale(scale);
                    icon = adaptiveDrawable;
                }
            } catch (Exception e) {
                return icon;
            }
        }
        return icon;
    }
}

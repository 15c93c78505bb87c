// Stand-in for the launcher base's Utilities (another program): the statics the app calls.
package com.android.launcher3;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.tellaria.tellaria.R;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * Static helpers for preferences, fonts, screen units, bitmaps, bundles, installed packages,
 * process restarts, a pro-purchase check with its prompt, and a dominant colour picked by hue.
 */
public final class Utilities {
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= 24;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_OREO_MR1 = Build.VERSION.SDK_INT >= 27;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= 28;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= 33;
    public static final boolean ATLEAST_U = Build.VERSION.SDK_INT >= 34;
    public static final boolean ATLEAST_V = Build.VERSION.SDK_INT >= 35;

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The label font the settings chose (icons_text_font, a font family name).
    public static void applyTypeface(TextView view) {
        String family = getPrefs(view.getContext()).getString("icons_text_font", null);
        if (family != null) view.setTypeface(Typeface.create(family, Typeface.NORMAL));
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static String trim(CharSequence s) {
        return s == null ? null : s.toString().trim();
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // True when every key of b is in a with an equal value.
    public static boolean containsAll(Bundle a, Bundle b) {
        for (String key : b.keySet()) {
            if (!Objects.equals(a.get(key), b.get(key))) return false;
        }
        return true;
    }

    public static boolean checkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Ends the launcher's process; the system starts the home app again.
    public static void kill() {
        Process.killProcess(Process.myPid());
    }

    // Restarts the launcher: its start is scheduled, then the process ends.
    public static void kill(Context context) {
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC, System.currentTimeMillis() + 200,
                PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        kill();
    }

    // Purchase check: this build has no purchase, so the user is always unpaid.
    public static boolean checkPearPro(Context context) {
        return false;
    }

    // The prompt shown when an unpaid user touches a pro feature: offers the pro app's store page.
    public static void checkAndPopup(Context context) {
        if (checkPearPro(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.buy_pro)
                .setMessage(R.string.buy_pear_pro)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tellaria.pearlauncherpro"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                .show();
    }

    // Xiaomi's devices run its MIUI system.
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // The most vivid colour of the hue that weighs most (saturation x value) over about samples x samples opaque pixels.
    public static int findDominantColorByHue(Bitmap bitmap, int samples) {
        // For example, a 200x100 bitmap with 20 samples gives a step of 10, so a 20x10 grid of
        // pixels is read.
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / samples), top = -1;
        float[] weights = new float[360], best = new float[360], hsv = new float[3];
        int[] colors = new int[360];
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) < 0x80) continue;
                Color.colorToHSV(c, hsv);
                int h = (int) hsv[0] % 360;
                float w = hsv[1] * hsv[2];
                weights[h] += w;
                if (w >= best[h]) { best[h] = w; colors[h] = c | 0xFF000000; }
                if (top < 0 || weights[h] > weights[top]) top = h;
            }
        }
        return top < 0 ? Color.BLACK : colors[top];
    }
}

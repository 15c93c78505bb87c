// Stand-in for the launcher base's LauncherIcons (another program): draws icons into launcher-sized bitmaps.
package com.android.launcher3.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.icons.IconPack;

public class LauncherIcons {
    public static class BitmapInfo {
        public Bitmap icon;
    }

    private final Context mContext;
    private final int mIconBitmapSize;

    public static LauncherIcons obtain(Context context) {
        return new LauncherIcons(context);
    }

    private LauncherIcons(Context context) {
        mContext = context;
        mIconBitmapSize = LauncherAppState.getIDP(context).iconBitmapSize;
    }

    public void recycle() {
    }

    public IconNormalizer getNormalizer() {
        return new IconNormalizer(mIconBitmapSize);
    }

    public ShadowGenerator getShadowGenerator() {
        return new ShadowGenerator();
    }

    // The drawable is drawn centred, at scale times the icon size.
    public Bitmap createIconBitmap(Drawable icon, float scale) {
        Bitmap bitmap = Bitmap.createBitmap(mIconBitmapSize, mIconBitmapSize, Bitmap.Config.ARGB_8888);
        int inset = Math.round(mIconBitmapSize * (1 - scale) / 2);
        icon.setBounds(inset, inset, mIconBitmapSize - inset, mIconBitmapSize - inset);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    // The chosen icon pack's own icons come in as drawables; they are drawn at full size like any other.
    public Bitmap createIconBitmap(Drawable icon, Context context, IconPack iconPack) {
        return createIconBitmap(icon, 1f);
    }

    public BitmapInfo createIconBitmap(Bitmap icon) {
        BitmapInfo info = new BitmapInfo();
        info.icon = icon.getWidth() == mIconBitmapSize && icon.getHeight() == mIconBitmapSize ? icon
                : createIconBitmap(new BitmapDrawable(mContext.getResources(), icon), 1f);
        return info;
    }

    // An icon of another profile gets the system's badge of that profile.
    public BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, boolean shrinkNonAdaptiveIcons, boolean isInstantApp) {
        if (user != null && !Process.myUserHandle().equals(user)) {
            icon = mContext.getPackageManager().getUserBadgedIcon(icon, user);
        }
        BitmapInfo info = new BitmapInfo();
        info.icon = createIconBitmap(icon, 1f);
        return info;
    }
}

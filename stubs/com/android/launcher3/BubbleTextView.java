// Stand-in for the launcher base's BubbleTextView (another program): an app icon with its label.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        setIcon(info.iconBitmap, Launcher.getLauncher(getContext()).getDeviceProfile().allAppsIconSizePx);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        Launcher launcher = Launcher.getLauncher(getContext());
        setTag(info);
        setText(info.customTitle != null ? info.customTitle : info.title);
        setContentDescription(getText());
        setIcon(info.getIcon(launcher.getIconCache()), launcher.getDeviceProfile().iconSizePx);
    }

    private void setIcon(Bitmap bitmap, int size) {
        if (bitmap == null) return;
        FastBitmapDrawable icon = new FastBitmapDrawable(bitmap);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    /**
     * Only invalidates the view and ignores both arguments, unlike Launcher3, whose BubbleTextView
     * uses the item's badge state to update the drawn badge and can animate the change.
     */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        invalidate();
    }
}

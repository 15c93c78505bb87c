// Stand-in for the launcher base's BubbleTextView (another program): an app icon with its label.
package com.android.launcher3;

import android.content.Context;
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
        if (info.iconBitmap != null) {
            FastBitmapDrawable icon = new FastBitmapDrawable(info.iconBitmap);
            int size = Launcher.getLauncher(getContext()).getDeviceProfile().allAppsIconSizePx;
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(null, icon, null, null);
        }
    }

    public void applyBadgeState(ItemInfo info, boolean animate) {
        invalidate();
    }
}

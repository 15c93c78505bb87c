/*
 * Image view placed along the bottom of the launcher and positioned from device profile insets. In
 * vertical bar layout it follows the workspace padding. Otherwise it is centred above the hotseat
 * and raised further by bg_round_rect_radius when page_indicator_style is "1". setInsets computes
 * the margins from scratch, while updateStyle only shifts the current bottom margin by that offset
 * when the style actually flips.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class CaretView extends ImageView implements Insettable {

    public final Launcher launcher;
    public boolean useLargeStyle;
    public int bottomMarginOffset;

    public CaretView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaretView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        String style = PrefsUtil.getStringOrDefault(getContext(), "page_indicator_style", "2");
        // The preference must hold an integer string; only "1" selects the large style, and the
        // default "2" does not.
        useLargeStyle = Integer.parseInt(style) == 1;
        bottomMarginOffset = getResources().getDimensionPixelSize(R.dimen.bg_round_rect_radius);
    }

    public void updateStyle() {
        boolean wasLarge = useLargeStyle;
        String style = PrefsUtil.getStringOrDefault(getContext(), "page_indicator_style", "2");
        useLargeStyle = Integer.parseInt(style) == 1;

        // Return if no change is made
        if (wasLarge == useLargeStyle) return;
        // In vertical bar layout the bottom margin comes from workspace padding and carries no
        // offset.
        if (launcher.getDeviceProfile().isVerticalBarLayout()) return;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (useLargeStyle) {
            lp.bottomMargin += bottomMarginOffset;
        } else {
            lp.bottomMargin -= bottomMarginOffset;
        }
        setLayoutParams(lp);
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = launcher.getDeviceProfile();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (grid.isVerticalBarLayout()) {
            Rect padding = grid.workspacePadding;
            lp.leftMargin = padding.left + grid.workspaceCellPaddingXPx;
            lp.rightMargin = padding.right + grid.workspaceCellPaddingXPx;
            lp.bottomMargin = padding.bottom;
        } else {
            lp.rightMargin = 0;
            lp.leftMargin = 0;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Example: a 300 px hotseat, a 48 px bottom inset, mBottomMarginHw of 20 and a 16 px
            // offset in large style give 300 + 48 - 20 + 16 = 344 px.
            lp.bottomMargin = grid.getHotseatHeight() + insets.bottom - grid.mBottomMarginHw + (useLargeStyle ? bottomMarginOffset : 0);
        }
        setLayoutParams(lp);
    }
}

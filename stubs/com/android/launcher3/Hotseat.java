// Stand-in for the launcher base's Hotseat (another program): the dock view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellaria.tellaria.R;

import unnamed.SettingsReader;

public class Hotseat extends FrameLayout {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { scrollTo(0, 0); }

    private final CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context, null);
    }

    // The dock's pages ("dock_pages" of them, the first is its layout) go in the home layout's paged dock, each as
    // high as the dock.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup dock = findViewById(R.id.dock_pager);
        int height = Launcher.getLauncher(getContext()).getDeviceProfile().getHotseatHeight();
        for (int i = 0; i < SettingsReader.getDockPages(getContext()); i++) {
            dock.addView(i == 0 ? mContent : new CellLayout(getContext()), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public CellLayout getLayout() {
        return mContent;
    }
}

// Stand-in for the launcher base's Hotseat (another program): the dock view.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.LauncherSettings.Favorites;
import com.tellaria.tellaria.R;

import unnamed.SettingsReader;

public class Hotseat extends FrameLayout {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { mPager.setCurrentPage(0); }

    private final CellLayout mContent;
    private PagedView mPager;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context, null);
    }

    // A swipe up or down that starts on the dock runs that gesture's action, as on the home screen (Workspace).
    private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
            if (Math.abs(vy) > Math.abs(vx)) Launcher.getLauncher(getContext()).onGesture(vy < 0 ? "up_gesture_action" : "down_gesture_action");
            return true;
        }
    });

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        mGestures.onTouchEvent(ev);
        return true;
    }

    // The dock's pages ("dock_pages" of them, the first is its layout) go in the home layout's paged dock, each as
    // high as the dock: a row of "dock_icon_count" cells between side margins of "dock_width_margin_scale" steps, over
    // the room of the dock's search bar when the bar stands below it. "show_dock" off hides the dock, "searchbar" 0
    // its bar.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = findViewById(R.id.dock_pager);
        DeviceProfile dp = Launcher.getLauncher(getContext()).getDeviceProfile();
        int side = dp.edgeMarginPx * SettingsReader.getDockWidthMarginScale(getContext());
        for (int i = 0; i < SettingsReader.getDockPages(getContext()); i++) {
            CellLayout page = i == 0 ? mContent : new CellLayout(getContext());
            page.setGridSize(dp.inv.numHotseatIcons, 1);
            page.setPadding(side, 0, side, dp.hotseatBarBottomPaddingPx);
            mPager.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dp.hotseatBarSizePx));
        }
        setVisibility(SettingsReader.isDockVisible(getContext()) ? VISIBLE : GONE);
        findViewById(R.id.dock_qsb).setVisibility(SettingsReader.getSearchbarType(getContext()) == 0 ? GONE : VISIBLE);
    }

    public CellLayout getLayout() {
        return mContent;
    }

    CellLayout getPage(int screen) {
        return (CellLayout) mPager.getPageAt(Utilities.boundToRange(screen, 0, mPager.getPageCount() - 1));
    }

    // Dropped over the dock, the item takes the free cell nearest the finger on the dock's page (a full dock refuses it): a
    // drawer app becomes a new hotseat row, a home item moves there. A dock item dropped elsewhere goes back to the home
    // page, which places it.
    boolean onDrop(DropTarget.DragObject d) {
        Launcher launcher = Launcher.getLauncher(getContext());
        ItemInfo item = d.dragInfo instanceof AppInfo ? ((AppInfo) d.dragInfo).makeShortcut() : d.dragInfo;
        boolean over = isShown() && d.y >= getTop();
        if (!(item instanceof ShortcutInfo) || !over && item.container != Favorites.CONTAINER_HOTSEAT) return false;
        int[] cell = over ? getPage(mPager.getCurrentPage()).findNearestVacantCell(d.x, 0, d.dragInfo) : new int[]{0, 0};
        if (cell == null) return true;
        int cellX = cell[0];
        View old = launcher.getDragLayer().findViewWithTag(item);
        if (old != null) ((ViewGroup) old.getParent()).removeView(old);
        if (old == null) {
            launcher.getModelWriter().addItemToDatabase(item, Favorites.CONTAINER_HOTSEAT, mPager.getCurrentPage(), cellX, 0);
        } else {
            item.container = over ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
            item.screenId = over ? mPager.getCurrentPage() : 0;
            item.cellX = cellX;
            item.cellY = 0;
            if (over) launcher.getModelWriter().updateItemInDatabase(item);
        }
        launcher.getWorkspace().addInScreen((ShortcutInfo) item);
        return over;
    }
}

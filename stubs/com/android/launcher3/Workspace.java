// Stand-in for the launcher base's Workspace (another program): the home pages view. Its page shows the launcher
// database's desktop items (favorites rows) and takes the items dropped on it.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.UserManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.model.ModelWriter;
import com.android.launcher3.pageindicators.PageIndicator;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.touch.ItemLongClickListener;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.tellaria.nowcompanion.PearNowClient;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;

import java.net.URISyntaxException;

public class Workspace extends FrameLayout implements DragSource, DropTarget {
    // Back to the first page.
    public void moveToDefaultScreen(boolean animate) { scrollTo(0, 0); }

    // Shake and proximity read their actions from the settings when they come (Launcher.onGesture).
    public void updateHardwareActions(String shakeAction, String proximityAction) { }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadSettings();
    }

    private PageIndicator mPageIndicator;
    public int transitionEffect;
    private boolean mOverlayMoving;
    private CellLayout mPage;
    private ShortcutInfo mTouchedItem;

    // The base's touch controllers: a swipe up, down, right or left and a double tap on the home screen run the
    // action stored for that gesture (Launcher.onGesture); with the Now overlay on, a drag to the right moves it.
    private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Launcher.getLauncher(getContext()).onGesture("double_tap_gesture_action");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
            PearNowClient now = getNowClient();
            if (now == null || !mOverlayMoving && (dx >= 0 || Math.abs(dy) > Math.abs(dx))) return false;
            if (!mOverlayMoving) now.startMove();
            mOverlayMoving = true;
            now.updateMove(Math.max(0f, Math.min(1f, (e.getX() - down.getX()) / getWidth())));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
            // A swipe that starts on a home item runs the item's own swipe action instead.
            if (!mOverlayMoving && mTouchedItem != null) Launcher.getLauncher(getContext()).onItemSwipe(mTouchedItem);
            else if (!mOverlayMoving) Launcher.getLauncher(getContext()).onGesture(Math.abs(vy) > Math.abs(vx)
                    ? (vy < 0 ? "up_gesture_action" : "down_gesture_action") : (vx > 0 ? "gesture_right" : "gesture_left"));
            return true;
        }
    });

    // Every touch on the home screen reaches its views and the gesture controllers.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mTouchedItem = null;
        super.dispatchTouchEvent(ev);
        mGestures.onTouchEvent(ev);
        if (mOverlayMoving && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            mOverlayMoving = false;
            getNowClient().endMove();
        }
        return true;
    }

    // The launcher overlay (the Now companion's client) while "google_now" is on, else null.
    private PearNowClient getNowClient() {
        Launcher launcher = Launcher.getLauncher(getContext());
        return launcher instanceof TellaRia && ((TellaRia) launcher).nowEnabled ? ((TellaRia) launcher).getNowClient() : null;
    }

    public PageIndicator getPageIndicator() {
        if (mPageIndicator == null) {
            mPageIndicator = new PageIndicator(getContext(), null);
            addView(mPageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Utilities.pxFromDp(16, getResources().getDisplayMetrics()), Gravity.BOTTOM));
        }
        return mPageIndicator;
    }

    // "desktop_transition_effect": how pages move when swiped (0 slide, 1 zoom, 2 fade).
    public void reloadSettings() {
        transitionEffect = Integer.parseInt(Utilities.getPrefs(getContext()).getString("desktop_transition_effect", "0"));
    }

    // The page, on top of the home layout's views, in the desktop grid; then its items.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile dp = Launcher.getLauncher(getContext()).getDeviceProfile();
        addView(mPage = new CellLayout(getContext()));
        mPage.setGridSize(dp.inv.numColumns, dp.inv.numRows);
        mPage.setPadding(dp.workspacePadding.left, dp.workspacePadding.top, dp.workspacePadding.right, dp.workspacePadding.bottom);
        bindItems();
    }

    // The desktop's favorites rows, each as a shortcut in its cell; a row whose intent can't be read is left out.
    private void bindItems() {
        UserManager users = getContext().getSystemService(UserManager.class);
        try (Cursor c = getContext().getContentResolver().query(Favorites.CONTENT_URI, null, Favorites.CONTAINER + "=?",
                new String[]{"" + Favorites.CONTAINER_DESKTOP}, null)) {
            while (c.moveToNext()) {
                ShortcutInfo item = new ShortcutInfo();
                try {
                    item.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                item.container = Favorites.CONTAINER_DESKTOP;
                item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                item.customTitle = c.getString(c.getColumnIndexOrThrow(Favorites.CUSTOM_TITLE));
                item.swipeAction = c.getString(c.getColumnIndexOrThrow(Favorites.SWIPE_ACTION));
                String widget = c.getString(c.getColumnIndexOrThrow(Favorites.WIDGET_PROVIDER));
                if (widget != null) item.widgetProvider = ComponentName.unflattenFromString(widget);
                item.user = users.getUserForSerialNumber(c.getLong(c.getColumnIndexOrThrow(Favorites.PROFILE_ID)));
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                item.useCustomIcon = icon != null;
                if (icon != null) item.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                addInScreen(item);
            }
        }
    }

    // A tap starts the item, a long press drags it and opens its popup, a swipe runs its swipe action.
    private void addInScreen(ShortcutInfo item) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.app_icon_paged, mPage, false);
        icon.applyFromShortcutInfo(item);
        icon.setOnClickListener(ItemClickHandler.INSTANCE);
        icon.setOnLongClickListener(ItemLongClickListener.INSTANCE_WORKSPACE);
        icon.setOnTouchListener((v, ev) -> {
            mTouchedItem = item;
            return false;
        });
        mPage.addViewToCellLayout(icon, -1, (int) item.id, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
    }

    // The cell under the drop: a drawer app becomes a new desktop row there, a home item moves there.
    @Override
    public void onDrop(DragObject d) {
        ItemInfo item = d.dragInfo instanceof AppInfo ? ((AppInfo) d.dragInfo).makeShortcut() : d.dragInfo;
        ShortcutAndWidgetContainer items = mPage.getShortcutsAndWidgets();
        InvariantDeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile().inv;
        int cellX = Math.max(0, Math.min(grid.numColumns - 1, (d.x - items.getLeft()) * grid.numColumns / items.getWidth()));
        int cellY = Math.max(0, Math.min(grid.numRows - 1, (d.y - items.getTop()) * grid.numRows / items.getHeight()));
        ModelWriter writer = Launcher.getLauncher(getContext()).getModelWriter();
        if (item.container == Favorites.CONTAINER_DESKTOP) {
            item.cellX = cellX;
            item.cellY = cellY;
            writer.updateItemInDatabase(item);
            items.findViewWithTag(item).setLayoutParams(new CellLayout.LayoutParams(cellX, cellY, 1, 1));
        } else if (item instanceof ShortcutInfo) {
            writer.addItemToDatabase(item, Favorites.CONTAINER_DESKTOP, 0, cellX, cellY);
            addInScreen((ShortcutInfo) item);
        }
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean success) { }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) { }

    // Drags the item of the view (its tag): the drawer closes so the home screen is under the finger.
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDragController().startDrag((ItemInfo) child.getTag(), source, options);
        launcher.showWorkspace();
    }

    // The overlay (-1 page) reports how far it is open, 0..1; the pages follow it.
    public void onOverlayScrollChanged(float progress) {
        float x = getMeasuredWidth() * progress;
        setTranslationX(isLayoutRtl() ? -x : x);
        setAlpha(1f - progress);
    }
}

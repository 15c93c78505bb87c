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
import android.util.TypedValue;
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

import unnamed.PrefsUtil;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;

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
    // action stored for that gesture (Launcher.onGesture). The app calls "left" the swipe towards the left page (the
    // finger moves right): with the Now overlay on, that drag moves the overlay.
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
                    ? (vy < 0 ? "up_gesture_action" : "down_gesture_action") : (vx > 0 ? "gesture_left" : "gesture_right"));
            return true;
        }
    });

    // Every touch on the home screen reaches its views and the gesture controllers, which measure it on the screen: the
    // pages move while they follow the Now overlay.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mTouchedItem = null;
        super.dispatchTouchEvent(ev);
        MotionEvent screen = MotionEvent.obtain(ev);
        screen.setLocation(ev.getRawX(), ev.getRawY());
        mGestures.onTouchEvent(screen);
        screen.recycle();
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
            mPageIndicator.applyColor();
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
    }

    // The desktop's and the dock's favorites rows (bound by the launcher once the dock is in place), each as a shortcut
    // in its cell; a row whose intent can't be read is left out.
    void bindItems() {
        UserManager users = getContext().getSystemService(UserManager.class);
        try (Cursor c = getContext().getContentResolver().query(Favorites.CONTENT_URI, null, Favorites.CONTAINER + " IN (?, ?)",
                new String[]{"" + Favorites.CONTAINER_DESKTOP, "" + Favorites.CONTAINER_HOTSEAT}, null)) {
            while (c.moveToNext()) {
                ShortcutInfo item = new ShortcutInfo();
                try {
                    item.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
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

    // A tap starts the item, a long press drags it and opens its popup, a swipe runs its swipe action. A dock item goes
    // in the dock's page; labels, their lines and the shadow follow the Desktop and Dock options, a home item's label
    // colour and size ("desktop_icon_text_size" percent) the Desktop ones.
    void addInScreen(ShortcutInfo item) {
        boolean dock = item.container == Favorites.CONTAINER_HOTSEAT;
        CellLayout page = dock ? Launcher.getLauncher(getContext()).getHotseat().getPage((int) item.screenId) : mPage;
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.app_icon_paged, page, false);
        icon.applyFromShortcutInfo(item);
        if (!dock) {
            icon.setTextColor(ThemeUtils.getDesktopTextColor(getContext()));
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, icon.getTextSize() * PrefsUtil.getIntWithFallback(getContext(), "desktop_icon_text_size", 100) / 100f);
        }
        if (!(dock ? SettingsReader.isDockShowIconLabel(getContext()) : SettingsReader.isDesktopShowIconLabel(getContext()))) icon.setTextColor(0);
        icon.setMaxLines(!dock && SettingsReader.isDesktopTwoLines(getContext()) ? 2 : 1);
        if (SettingsReader.isDesktopShadow(getContext())) icon.setShadowLayer(4 * getResources().getDisplayMetrics().density, 0, 0, 0xdd000000);
        icon.setOnClickListener(ItemClickHandler.INSTANCE);
        icon.setOnLongClickListener(ItemLongClickListener.INSTANCE_WORKSPACE);
        icon.setOnTouchListener((v, ev) -> {
            mTouchedItem = item;
            return false;
        });
        page.addViewToCellLayout(icon, -1, (int) item.id, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
    }

    // The free cell nearest to the drop (the item's own cell counts as free): a drawer app becomes a new desktop row
    // there, a home item moves there. On a full page the drop is refused.
    @Override
    public void onDrop(DragObject d) {
        // Over the dock, the dock takes it.
        if (Launcher.getLauncher(getContext()).getHotseat().onDrop(d)) return;
        ItemInfo item = d.dragInfo instanceof AppInfo ? ((AppInfo) d.dragInfo).makeShortcut() : d.dragInfo;
        int[] cell = mPage.findNearestVacantCell(d.x, d.y, d.dragInfo);
        if (cell == null) return;
        int cellX = cell[0], cellY = cell[1];
        ModelWriter writer = Launcher.getLauncher(getContext()).getModelWriter();
        if (item.container == Favorites.CONTAINER_DESKTOP) {
            item.cellX = cellX;
            item.cellY = cellY;
            writer.updateItemInDatabase(item);
            mPage.getShortcutsAndWidgets().findViewWithTag(item).setLayoutParams(new CellLayout.LayoutParams(cellX, cellY, 1, 1));
        } else if (item instanceof ShortcutInfo) {
            writer.addItemToDatabase(item, Favorites.CONTAINER_DESKTOP, 0, cellX, cellY);
            addInScreen((ShortcutInfo) item);
        }
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean success) { }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) { }

    // Drags the item of the view (its tag): once the finger moves, the drawer closes so the home screen is under it
    // (DragLayer).
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Launcher launcher = Launcher.getLauncher(getContext());
        launcher.getDragController().startDrag((ItemInfo) child.getTag(), source, options);
    }

    // The overlay (-1 page) reports how far it is open, 0..1; the pages follow it.
    public void onOverlayScrollChanged(float progress) {
        float x = getMeasuredWidth() * progress;
        setTranslationX(isLayoutRtl() ? -x : x);
        setAlpha(1f - progress);
    }
}

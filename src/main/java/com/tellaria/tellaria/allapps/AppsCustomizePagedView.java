/*
 * A paged app drawer that keeps a master app list, builds a display list mixing sorted apps with
 * entries for drawer folders, and spreads that list over grid pages of mCellCountX by mCellCountY
 * cells. Changes from setApps, addApps, removeApps and reloadApps all run through
 * rebuildDisplayedApps and then applyPendingBind, which recounts pages and invalidates them, or
 * only records a pending rebind while bulk binding is on. syncPages creates empty pages and
 * bindPage fills one page from its slice of the display list, with page indices mapped in reverse
 * onto child views. Long-press starts a drag through the workspace, and onDropCompleted handles
 * failed drops. The launcher given to setup is read by rebuildDisplayedApps, loadFolders, bindPage
 * and the click and drag handlers, so setup has to run before apps are set.
 */
package com.tellaria.tellaria.allapps;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.DeleteDropTarget;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.PagedView;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutAndWidgetContainer;
import com.android.launcher3.Utilities;
import com.android.launcher3.Workspace;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.InstallTimeComparator;
import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.android.launcher3.util.PackageUserKey;
import com.android.launcher3.util.Themes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import unnamed.AppsCustomizeCellLayout;
import unnamed.PrefsUtil;

public class AppsCustomizePagedView extends PagedView
        implements DragSource, View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener, View.OnTouchListener {

    // Item type marking a drawer folder entry among the apps
    private static final int DRAWER_FOLDER_ITEM_TYPE = 1001001001;

    private final AlphabeticalAppsList appsList;
    /**
     * Picks the alpha of the tinted card background in setupPage: fully opaque when true, fully
     * transparent when false.
     */
    boolean backgroundVisible = true;
    private Launcher launcher;
    /**
     * Master list of apps; insertApps binary-searches it with the current comparator, so it is
     * expected to already be in that comparator's order.
     */
    private ArrayList<AppInfo> allApps;
    /**
     * The list pages are bound from: apps plus folder entries, where page p holds indices p times
     * cells-per-page up to the next page's start.
     */
    private ArrayList<AppInfo> displayedApps;
    /**
     * While true, determineScrollingStart skips the superclass check, so a swipe cannot begin;
     * ACTION_DOWN and detaching clear it.
     */
    private boolean scrollBlocked;
    /**
     * Page count derived in updatePageCount; syncPages creates exactly this many pages.
     */
    private int numPages;
    private ContentType contentType = ContentType.Applications;
    private SortMode sortMode = SortMode.Title;
    private int contentWidth;
    private int contentHeight;
    /**
     * Item index used to restore the page; -1 means nothing recorded yet.
     */
    private int saveStateIndex = -1;
    /**
     * Drawer folders in reversed model order; each folder entry's rank is its index here.
     */
    private List<FolderInfo> folderInfos = new ArrayList<>();
    /**
     * While bulkBinding is true, rebinds are only recorded in pendingBind and applied once bulk
     * binding ends.
     */
    private boolean bulkBinding, pendingBind;
    private final LayoutInflater layoutInflater;
    /**
     * Posted from onLayout, so it runs after the layout pass; the attach check stops it rebuilding
     * pages once the view has left the window.
     */
    Runnable dataReadyRunnable = new Runnable() {
      @Override
      public void run() {
        if (isAttachedToWindow()) {
          setDataIsReady();
          refreshPageData();
        }
      }
    };

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        layoutInflater = LayoutInflater.from(context);
        allApps = new ArrayList<>();
        displayedApps = new ArrayList<>();
        appsList = new AlphabeticalAppsList(context);

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        a.recycle();

        // Only the default AUTO setting is upgraded, so an explicit value from the layout is kept.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        setSinglePageInViewport();
        // Reads the sort preference now so the first comparator used matches the stored setting.
        loadSortMode(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both the intercept and touch paths run handleTouch, so whichever sees ACTION_DOWN first
        // clears the scroll block.
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }
    private void handleTouch(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking drops the pointer-index bits, so multi-touch variants still compare equal to the
        // plain action codes.
        final int actionMasked = action & MotionEvent.ACTION_MASK;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                unblockScrolling();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the icon's click and long-click handling
        // still run.
        return false;
    }

    public enum ContentType {
        Applications
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile()
                .getDeviceProfile(getContext());
        // Edge margin on the sides, twice the app margin at top and bottom.
        setPadding(grid.edgeMarginPx, grid.appMarginPx * 2, grid.edgeMarginPx, grid.appMarginPx * 2);
    }

    /**
     * Estimates the global index of the middle item on the current page, e.g. a 4x5 grid (20
     * cells) on page 2 with 13 icons gives 40 + 6 = 46; returns -1 with no pages or an empty page.
     */
    private int getMiddleComponentIndexOnCurrentPage() {
        int i = -1;
        if (getPageCount() > 0) {
            int currentPage = getCurrentPage();
            if (contentType == ContentType.Applications) {
                AppsCustomizeCellLayout layout =
                        (AppsCustomizeCellLayout) getPageAt(currentPage);
                ShortcutAndWidgetContainer widgetsContainer = layout.getShortcutsAndWidgets();
                int numItemsPerPage = mCellCountX * mCellCountY;
                int childCount = widgetsContainer.getChildCount();
                if (childCount > 0) {
                    i = (currentPage * numItemsPerPage) + (childCount / 2);
                }
            } else {
                throw new RuntimeException("Invalid ContentType");
            }
        }
        return i;
    }

    /**
     * The first computed value is cached and reused until resetToAppsPage sets the index back to
     * -1.
     */
    public int getSaveInstanceStateIndex() {
        if (saveStateIndex == -1) {
            saveStateIndex = getMiddleComponentIndexOnCurrentPage();
        }
        return saveStateIndex;
    }

    /**
     * Converts an item index to its page, e.g. 46 with 20 cells per page is page 2; negative
     * indices map to page 0.
     */
    int getPageOfIndex(int index) {
        return (index < 0) ? 0 : index / (mCellCountX * mCellCountY);
    }

    public void setSaveStateIndex(int index) {
        // Negative values are ignored, so -1 from an empty page cannot wipe an index already
        // saved.
        if (index >= 0) {
            saveStateIndex = index;
        }
    }

    private void updatePageCount() {
        int cellCount = mCellCountX * mCellCountY;
        // Float division then ceiling counts a partly filled last page, e.g. 41 items over 20
        // cells gives 2.05, so 3 pages; no items gives 0 pages.
        numPages = (int) Math.ceil((float) displayedApps.size() / cellCount);
    }

    public void refreshDisplayedApps() {
        rebuildDisplayedApps();
    }

    /**
     * Pulls the drawer's column and row counts from the device profile and recounts pages to match
     * before any rebind.
     */
    public void updateDrawerGrid() {
        InvariantDeviceProfile inv =
                LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
        mCellCountX = inv.numColumnsDrawer;
        mCellCountY = inv.numRowsDrawer;

        updatePageCount();
        loadSortMode(launcher);
    }

    public void loadSortMode(Context context) {
        // The stored string "0" selects title order and "1" install-time order; any other number
        // leaves the current mode unchanged.
        int drawerSortMode = Integer.parseInt(PrefsUtil.getStringOrDefault(context, "drawer_sort_mode", "0"));
        if (drawerSortMode == 0) sortMode = SortMode.Title;
        else if (drawerSortMode == 1) sortMode = SortMode.InstallTime;
    }

    /**
     * Grid and page count are refreshed first, then the content size minus padding that setupPage
     * measures against, then pages are rebuilt starting at the saved item's page, or page 0.
     */
    protected void refreshPageData() {
        updateDrawerGrid();
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        invalidatePageData(Math.max(0, getPageOfIndex(saveStateIndex)), false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Data becomes ready only after a layout that happens with apps to show; posting keeps the
        // page rebuild out of the running layout pass.
        if (!isDataReady() && !displayedApps.isEmpty()) {
            post(dataReadyRunnable);
        }
    }

    /**
     * Turning bulk binding off applies at most one rebind for everything that arrived while it was
     * on.
     */
    public void setBulkBind(boolean bulkBind) {
        if (bulkBind) {
            bulkBinding = true;
        } else {
            bulkBinding = false;
            if (pendingBind) {
                applyPendingBind();
            }
        }
    }

    private void applyPendingBind() {
        if (bulkBinding) {
            pendingBind = true;
        } else {
            // Page count is recomputed before invalidating, so the rebuilt pages match the current
            // display list.
            updatePageCount();
            invalidateAllPages();
            pendingBind = false;
        }
    }

    @Override
    public void onClick(View v) {
        // When we have exited the drawer or are in transition, disregard clicks
        if (!launcher.isAllAppsVisible() ||
                launcher.getWorkspace().isSwitchingState()) return;
        // Bounces the item's preview image: it moves down by this offset over 125 ms, then back to
        // 0 over 100 ms, played in sequence with an accelerating curve.
        float dragViewOffsetY = getResources().getDimensionPixelSize(com.tellaria.tellaria.R.dimen.dragViewOffsetY);
        ImageView imageView = (ImageView) v.findViewById(com.tellaria.tellaria.R.id.widget_preview);

        AnimatorSet bounceAnim = LauncherAnimUtils.createAnimatorSet();
        ValueAnimator tyuAnim = LauncherAnimUtils.ofFloat(imageView, "translationY", dragViewOffsetY);
        tyuAnim.setDuration(125);
        ValueAnimator tyaAnim = LauncherAnimUtils.ofFloat(imageView, "translationY", 0f);
        tyaAnim.setDuration(100);

        bounceAnim.play(tyuAnim).before(tyaAnim);
        bounceAnim.setInterpolator(new AccelerateInterpolator());
        bounceAnim.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    protected void unblockScrolling() {
        scrollBlocked = false;
    }

    /**
     * Spring-loaded mode is left in place only for an off-centre drop that happened in that mode
     * onto the workspace, delete target or a folder; otherwise it is exited after 500 ms. Screen
     * orientation is unlocked in both branches.
     */
    private void exitDragMode(View newDragTarget, boolean center, boolean wasInSpringLoadedMode) {
        if (!center && wasInSpringLoadedMode && (newDragTarget == launcher.getWorkspace()
                || newDragTarget instanceof DeleteDropTarget|| newDragTarget instanceof Folder)) {
            launcher.unlockScreenOrientation(false);
        } else {
            launcher.exitSpringLoadedDragModeDelayed(true, 500, null);
            launcher.unlockScreenOrientation(false);
        }
    }

    public View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onDropCompleted(View target, final DropTarget.DragObject d, boolean success, boolean wasInSpringLoadedMode) {
        // Only failed drops need handling here; a successful drop leaves nothing for the drawer to
        // do.
        if (!success) {
            boolean droppedOnDeleteDropTarget = false;
            exitDragMode(target, droppedOnDeleteDropTarget, wasInSpringLoadedMode);
            // Outside spring-loaded mode, a failed drop on the workspace checks the current screen
            // for a free cell of the item's span and shows the out-of-space toast when none
            // exists.
            if (!wasInSpringLoadedMode) {
                boolean showOutOfSpaceMessage = false;
                if (target instanceof Workspace) {
                    Workspace workspace = (Workspace) target;
                    CellLayout dropTargetLayout =
                            (CellLayout) workspace.getChildAt(launcher.getCurrentWorkspaceScreen());
                    ItemInfo info = d.dragInfo;
                    if (dropTargetLayout != null) {
                        dropTargetLayout.calculateSpans(info);
                        showOutOfSpaceMessage =
                                !dropTargetLayout.findCellForSpan(null, info.spanX, info.spanY);
                    }
                }
                if (showOutOfSpaceMessage) {
                    Toast.makeText(
                            launcher,
                            launcher.getString(com.tellaria.tellaria.R.string.out_of_space), Toast.LENGTH_SHORT)
                            .show();
                }
                // Cleared on every failed drop outside spring-loaded mode, whether or not the
                // toast was shown.
                d.deferDragViewCleanupPostAnimation = false;
            }
        }
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        DeviceProfile grid = launcher.getDeviceProfile();
        // Ratio of drawer icon size to workspace icon size, e.g. 60 px over 48 px gives 1.25.
        return (float) grid.allAppsIconSizePx / grid.iconSizePx;
    }

    public void setContentType(ContentType type) {
        // A changed type rebuilds all pages and jumps to page 0; setting the same type does
        // nothing.
        if (this.contentType != type) {
            this.contentType = type;
            invalidatePageData(0, true);
        }
    }

    private void setupPage(AppsCustomizeCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);
        setChildrenVisibility(layout, View.GONE);
        // AT_MOST specs cap the page at the content size computed in refreshPageData.
        layout.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));

        // The optional card background is tinted by multiplying with the drawer colour; its alpha
        // follows backgroundVisible.
        if (PrefsUtil.getBoolean(getContext(), "card_background", false)) {
            Drawable panelCards =
                    getContext().getResources().getDrawable(com.tellaria.tellaria.R.drawable.quantum_panel);
            int newColor = Themes.allAppsDrawerColor(getContext());
            if (panelCards != null) {
                if (backgroundVisible) panelCards.setAlpha(255);
                else panelCards.setAlpha(0);
                panelCards.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
                layout.setBackground(panelCards);
            }
        }

        setChildrenVisibility(layout, View.VISIBLE);
    }

    private void setChildrenVisibility(ViewGroup layout, int visibility) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) layout.getChildAt(i).setVisibility(visibility);
    }

    /**
     * Fills one page from its slice of the display list, e.g. 20 cells, page 1 and 27 items bind
     * indices 20 to 26; with 4 columns, item 25 is slot 5, so column 1, row 1.
     */
    public void bindPage(int page) {
        int numItemsPerPage = mCellCountX * mCellCountY;
        int startIndex = page * numItemsPerPage;
        int endIndex = Math.min(startIndex + numItemsPerPage, displayedApps.size());

        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        // Clearing first means rebinding the same page does not stack duplicate icons.
        layout.clearPage();

        boolean showIconLabel = PrefsUtil.getBoolean(launcher, "drawer_show_icon_label", true);
        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo info = displayedApps.get(i);
            // Folder entries are recognised by their marker type, and their rank selects the
            // FolderInfo from folderInfos.
            if (info.itemType != DRAWER_FOLDER_ITEM_TYPE) {
                BubbleTextView icon =
                        (BubbleTextView) layoutInflater.inflate(com.tellaria.tellaria.R.layout.apps_customize_application, layout, false);
                icon.setTextColor(Themes.allAppsDrawerTextColor(getContext()));
                icon.applyFromApplicationInfo(info);
                icon.setTextVisibility(showIconLabel);
                icon.setOnClickListener(launcher);
                icon.setOnLongClickListener(this);
                icon.setOnTouchListener(this);
                icon.setOnKeyListener(this);
                icon.setOnFocusChangeListener(layout.focusHandler);
                Utilities.applyTypeface(icon);

                int index = i - startIndex;
                int x = index % mCellCountX;
                int y = index / mCellCountX;
                layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            } else {
                FolderIcon icon =
                        (FolderIcon) layoutInflater.inflate(com.tellaria.tellaria.R.layout.folder_icon, layout, false);
                // Folder icons get the drawer cell height so they line up with the app icons in
                // the same row.
                icon.getLayoutParams().height =
                        launcher.getDeviceProfile().getAllAppsCellHeight(launcher);
                FolderInfo folderInfo = folderInfos.get(info.rank);
                FolderIcon.updateIconFromInfo(launcher, icon, folderInfo);

                int index = i - startIndex;
                int x = index % mCellCountX;
                int y = index / mCellCountX;
                layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            }
        }

        updatePageLayers();
    }

    @Override
    public void syncPages() {
        // Every page is discarded and numPages empty pages created; icons are only added later
        // through syncPageItems and bindPage.
        removeAllViews();
        Context context = getContext();

        if (contentType == ContentType.Applications) {
            for (int i = 0; i < numPages; i++) {
                AppsCustomizeCellLayout cl = new AppsCustomizeCellLayout(context);
                setupPage(cl);
                LayoutParams lp = new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(cl, lp);
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        bindPage(page);
    }

    @Override
    public View getPageAt(int index) {
        // Page indices are reversed onto child views, so page 0 is the last child; for example,
        // with 3 children, page 0 is child 2.
        return getChildAt(indexToPage(index));
    }

    @Override
    protected int indexToPage(int index) {
        return (getChildCount() - index) - 1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Layers and preloaded pages follow the scroll, and the indicator gets the new position
        // against the maximum scroll.
        updatePageLayers();
        loadAssociatedPages(getCurrentPage());
        if (mPageIndicator != null) {
            mPageIndicator.setScroll(getScrollX(), computeMaxScrollX());
        }
    }

    /**
     * Keeps hardware layers only on the visible pages plus one neighbour, e.g. with 5 pages and
     * only page 2 visible, pages 2 and 3 get layers and page 3 is forced drawn; on the last page,
     * the left neighbour is used instead.
     */
    private void updatePageLayers() {
        int childCount = getChildCount();

        getVisiblePages(mTempVisiblePagesRange);
        int leftScreen = mTempVisiblePagesRange[0];
        int rightScreen = mTempVisiblePagesRange[1];
        int forceDrawnPage = -1;
        if (leftScreen == rightScreen) {
            if (rightScreen < childCount - 1) rightScreen = forceDrawnPage = rightScreen + 1;
            else if (leftScreen > 0) leftScreen = forceDrawnPage = leftScreen - 1;
        } else forceDrawnPage = leftScreen + 1;

        int lowerPageBound = leftScreen;
        int upperPageBound = rightScreen;

        // Layers leaving the range are dropped in a first pass before new ones are created in the
        // second.
        for (int i = 0; i < childCount; ++i) {
            View layout = (View) getPageAt(i);
            if (lowerPageBound > i || i > upperPageBound ||
                    ((i != forceDrawnPage) && !shouldDrawChild(layout))) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        for (int i = 0; i < childCount; ++i) {
            View layout = (View) getPageAt(i);
            if ((lowerPageBound <= i && i <= upperPageBound) &&
                    ((i == forceDrawnPage) || shouldDrawChild(layout))) {
                if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    @Override
    protected void overScroll(float amount) {
        dampedOverScroll(amount);
    }

    /**
     * Refuses during page scrolls, transitions, when dragging is disabled or a drag is already
     * running; otherwise the pressed icon is hidden for the drag and shown again when it ends.
     */
    @Override
    public boolean onLongClick(final View v) {
        // When we have exited the drawer or are in transition, disregard clicks
        if (mNextPage != INVALID_PAGE || !launcher.isAllAppsVisible() ||
                launcher.getWorkspace().isSwitchingState() || !launcher.isDraggingEnabled()
                || launcher.getDragController().isDragging()) return false;

        final DragController dragController = launcher.getDragController();
        dragController.addDragListener(new DragController.DragListener() {
            @Override
            public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDragEnd() {
                v.setVisibility(View.VISIBLE);
                // The listener removes itself so it fires for this one drag only.
                dragController.removeDragListener(this);
            }
        });

        launcher.getWorkspace().beginDragShared(v, this, new DragOptions());
        // Returning false even after starting the drag leaves the long-press unconsumed.
        return false;
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        if (!scrollBlocked) {
            super.determineScrollingStart(ev);
        }
    }

    public enum SortMode {
        Title,
        InstallTime
    }

    /**
     * Builds a fresh comparator on every call from the current sort mode; title order is the
     * fallback.
     */
    public Comparator<AppInfo> getAppComparator(Context context) {
        Comparator<AppInfo> appInfoComparator;
        switch (sortMode) {
            case Title:
                appInfoComparator = new AppInfoComparator(context);
                break;
            case InstallTime:
                appInfoComparator = new InstallTimeComparator();
                break;
            default:
                appInfoComparator = new AppInfoComparator(context);
        }
        return appInfoComparator;
    }

    public void setup(Launcher launcher) {
        this.launcher = launcher;
    }

    public void invalidateAllPages() {
        if (!isDataReady()) {
            // The next layout pass will trigger data-ready once apps are set,
            // so request a layout to trigger the page data when ready.
            requestLayout();
        } else {
            invalidatePageData();
        }
    }

    public void setApps(ArrayList<AppInfo> list) {
        // The caller's list itself is stored, so later addApps and removeApps change that same
        // list.
        allApps = list;
        rebuildDisplayedApps();
        applyPendingBind();
    }

    private void insertApps(ArrayList<AppInfo> apps) {
        int count = apps.size();
        for (int i = 0; i < count; i++) {
            AppInfo info = apps.get(i);
            // A negative result gives the insertion point, e.g. -3 inserts at position 2; an app
            // equal under the comparator, or already contained, is not added again.
            int index = Collections.binarySearch(allApps, info, getAppComparator(getContext()));
            if (index < 0 && !allApps.contains(info)) {
                allApps.add(-(index + 1), info);
            }
        }
    }

    public void addApps(ArrayList<AppInfo> list) {
        insertApps(list);
        rebuildDisplayedApps();
        applyPendingBind();
    }

    /**
     * Matches by user and component rather than object identity, returning the first match or -1.
     */
    private int indexOfApp(List<AppInfo> list, AppInfo item) {
        ComponentName component = item.intent.getComponent();
        final int N = list.size();
        for (int i = 0; i < N; ++i) {
            AppInfo info = list.get(i);
            if (info.user.equals(item.user) &&
                    info.intent.getComponent().equals(component)) return i;
        }
        return -1;
    }

    private void removeAppsFromList(ArrayList<AppInfo> apps) {
        final int N = apps.size();
        for (int i = 0; i < N; ++i) {
            AppInfo info = apps.get(i);
            int removeIndex = indexOfApp(allApps, info);
            // Only the first matching entry is removed for each app passed in.
            if (removeIndex > -1) allApps.remove(removeIndex);
        }
    }

    public void removeApps(ArrayList<AppInfo> apps) {
        removeAppsFromList(apps);
        rebuildDisplayedApps();
        applyPendingBind();
    }

    public void rebuildDisplayedApps() {
        List<AppInfo> displayApps = new ArrayList<>(allApps);
        // With folders_first on, apps are sorted before folder entries are put in front, so
        // folders lead; with it off, the sort runs afterwards and folders are ordered among the
        // apps.
        boolean foldersFirst = PrefsUtil.getBoolean(launcher, "folders_first", true);

        if (foldersFirst && !displayApps.isEmpty()) {
            Collections.sort(displayApps, getAppComparator(getContext()));
        }

        loadFolders();
        // Each entry is inserted at the front, which undoes the reversal in loadFolders, e.g.
        // model folders A, B give folderInfos B, A and a display list starting A (rank 1), B (rank
        // 0).
        for (FolderInfo folderInfo : folderInfos) {
            AppInfo folderAppInfo = new AppInfo(DRAWER_FOLDER_ITEM_TYPE);
            folderAppInfo.title = folderInfo.title;
            folderAppInfo.rank = folderInfos.indexOf(folderInfo);
            displayApps.add(0, folderAppInfo);
        }

        if (!foldersFirst && !displayApps.isEmpty()) {
            Collections.sort(displayApps, getAppComparator(getContext()));
        }

        displayedApps = new ArrayList<>(displayApps);
    }

    public void resetToAppsPage() {
        // Clears the saved index so it is recomputed on the next save, then returns to page 0 if
        // not already there.
        saveStateIndex = -1;
        if (contentType != ContentType.Applications) setContentType(ContentType.Applications);
        if (mCurrentPage != 0) invalidatePageData(0);
    }

    /**
     * Keeps a window of up to 5 pages around the page, clamped at the ends, e.g. 10 pages: page 0
     * gives 0 to 4, page 4 gives 2 to 6, page 9 gives 5 to 9.
     */
    @Override
    protected int getAssociatedLowerPageBound(int page) {
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        int lowerWindowBound = Math.max(Math.min(page - 2, count - windowSize), 0);
        return lowerWindowBound;
    }

    @Override
    protected int getAssociatedUpperPageBound(int page) {
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        // Mirrors the lower bound: with 3 pages the window is always 0 to 2.
        int upperWindowBound = Math.min(Math.max(page + 2, windowSize - 1), count - 1);
        return upperWindowBound;
    }

    @Override
    protected String getCurrentPageDescription() {
        // During a scroll, the target page is announced rather than the one being left, as a
        // 1-based number out of numPages.
        int page = (mNextPage != INVALID_PAGE) ? mNextPage : mCurrentPage;
        int stringId = 0;
        if (contentType == ContentType.Applications) stringId = com.tellaria.tellaria.R.string.default_scroll_format;
        else throw new RuntimeException("Invalid ContentType");
        return String.format(getContext().getString(stringId), (page + 1), numPages);
    }

    @Override
    protected void onDetachedFromWindow() {
        unblockScrolling();
        super.onDetachedFromWindow();
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) {
        // Container type of the app drawer
        targetParent.containerType = 4;
    }

    public void reloadApps() {
        loadFolders();
        rebuildDisplayedApps();
        applyPendingBind();
    }

    /**
     * Rebuilds the folder list from the model on each call and reverses it; ranks and bindPage
     * depend on this order.
     */
    private void loadFolders() {
        folderInfos.clear();
        for (FolderInfo info : launcher.getModelWriter().getDrawerFolders()) folderInfos.add(info);
        Collections.reverse(folderInfos);
    }

    /**
     * Refreshes badges only on app icons whose tag is an ItemInfo; one key object is refilled per
     * icon and checked against the updated set.
     */
    public void updateBadges(Set<PackageUserKey> updatedBadges) {
        try {
            PackageUserKey tmpInfo = new PackageUserKey(null, null);
            for (int j = 0; j < getPageCount(); j++) {
                AppsCustomizeCellLayout layout =
                        (AppsCustomizeCellLayout) getPageAt(j);
                ShortcutAndWidgetContainer widgetsContainer = layout.getShortcutsAndWidgets();
                int childCount = widgetsContainer.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View v = widgetsContainer.getChildAt(i);
                    if (v instanceof BubbleTextView) {
                        BubbleTextView icon = (BubbleTextView) v;
                        if (!(icon.getTag() instanceof ItemInfo)) continue;
                        ItemInfo info = (ItemInfo) icon.getTag();
                        if (tmpInfo.updateFromItemInfo(info) && updatedBadges.contains(tmpInfo))
                            icon.applyBadgeState(info, true);
                    }
                }
            }
        } catch (Exception e) {}
    }
}

/*
 * Shows the app drawer as horizontally paged grids of icons, folder icons and blank cells, built
 * from one or more alphabetical app lists. setAppsLists flattens the lists into the single apps
 * list: folders go first, apps already held in folders can be dropped, and later lists are padded
 * so each starts on a new page, with pageStartIndices recording those pages. rebuildPages creates
 * one PageLayout per page of numColumns by numRows cells. loadPagesAround then binds only a window
 * of up to three pages around the current one, using pageLoaded to track which pages still need
 * binding. Nothing is rebuilt until the first posted layout pass sets initialized.
 */
package com.tellaria.tellaria.allapps;

import android.animation.TimeInterpolator;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.PagedView;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.touch.ItemLongClickListener;
import com.android.launcher3.util.PackageUserKey;
import com.android.launcher3.util.Themes;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.PageLayout;
import unnamed.PrefsUtil;

public class AppsPagedView extends PagedView {
    public Launcher launcher;
    public final LayoutInflater inflater;
    public AppsPagedContainer container;
    public ArrayList<AppInfo> apps;
    /**
     * One flag per page, indexed by logical page: true means the page still has to be bound
     * (refreshPages sets all to true, and loadPagesAround sets true again when it clears a page),
     * false means it is already bound.
     */
    public ArrayList<Boolean> pageLoaded;
    public Runnable updateRunnable = () -> updateIfAttached();
    public boolean initialized = false;
    public int pageWidth;
    public int pageHeight;
    public int pageCount;
    /**
     * Logical page on which each app list (tab) begins, filled by setAppsLists; entry 0 is always
     * 0.
     */
    public int[] pageStartIndices;
    public InvariantDeviceProfile deviceProfile;
    /**
     * Flat apps index of the icon near the middle of the current page, used to return to the same
     * page after remeasuring; -1 means not yet computed.
     */
    public int middleComponentIndex = -1;
    public boolean foldersInDrawer;
    public List<FolderInfo> folders = new ArrayList<>();
    /**
     * Components of folder contents whose user differs from this process's user, collected by
     * loadFolders; currentUserComponents holds the rest.
     */
    public ArrayList<ComponentName> otherUserComponents = new ArrayList<>();
    public ArrayList<ComponentName> currentUserComponents = new ArrayList<>();
    /**
     * True when any folder holds at least one item, which allows setAppsLists to drop those apps
     * from the drawer.
     */
    public boolean hasFolderComponents = false;


    public int numColumns = 0;
    public int numRows = 0;

    public AppsPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        apps = new ArrayList<>();
        // Only the AUTO default is raised to YES, so a value set explicitly in the layout is kept.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        deviceProfile = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
        // No page count update yet, because apps is still empty at this point.
        updateGridSize(false);
        readFolderPreference();
    }


    /**
     * Returns page times cells per page plus half the children on that page; for example, with a 4
     * by 5 grid, page 2 holding 14 children gives 40 + 7 = 47. Returns -1 when there are no pages
     * or the page is empty.
     */
    private int getMiddleComponentIndexOnCurrentPage() {
        if (getPageCount() > 0) {
            int currentPage = getCurrentPage();
            PageLayout currentLayout = (PageLayout) getPageAt(currentPage);

            ViewGroup layout = currentLayout.getShortcutsAndWidgets();
            int count = (numColumns * numRows);
            int total = layout.getChildCount();

            if (total > 0){
                return ((currentPage * count) + (total / 2));
            }
        }
        return -1;
    }

    /**
     * Rebuilds the folder list from the launcher's folder loader and splits every folder item's
     * component by whether it belongs to this process's user. The folder list is then reversed,
     * and prependFolders relies on that order.
     */
    private void loadFolders() {
        folders.clear();
        hasFolderComponents = false;
        currentUserComponents = new ArrayList<>();
        otherUserComponents = new ArrayList<>();

        for (FolderInfo folderInfo : launcher.getFolderLoader().folders) {
            folders.add(folderInfo);

            for (ShortcutInfo item : folderInfo.contents) {
                if (!Process.myUserHandle().equals(item.user)) otherUserComponents.add(item.getIntent().getComponent());
                else currentUserComponents.add(item.getIntent().getComponent());
            }
        }

        hasFolderComponents = (!currentUserComponents.isEmpty()) || (!otherUserComponents.isEmpty());
        Collections.reverse(folders);
    }

    /**
     * Children are hidden while the page is measured against the page bounds, then shown again.
     */
    private void setupPage(PageLayout pageLayout) {
        pageLayout.setGridSize(numColumns, numRows);
        setChildrenVisibility(pageLayout, View.GONE);

        pageLayout.measure(
                MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST)
        );

        // With card backgrounds on, each page gets the panel drawable tinted by the drawer colour
        // through MULTIPLY.
        boolean cardBg = PrefsUtil.getBoolean(getContext(), "card_background", false);
        if (cardBg) {
            Drawable background = getContext().getResources().getDrawable(R.drawable.quantum_panel);
            int color = Themes.allAppsDrawerColor(getContext());
            if (background != null) {
                background.setAlpha(255);
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                pageLayout.setBackground(background);
            }
        }

        setChildrenVisibility(pageLayout, View.VISIBLE);
    }

    public final void updatePageCount() {
        int total = numColumns * numRows;
        // Rounds up, so 45 entries in 20 cells give 3 pages.
        pageCount = (int) Math.ceil(((float) apps.size() / total));
    }

    public void updatePageIndicator() {
        if (mPageIndicator == null) {
            mPageIndicator = container.getPageIndicator();
        }
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getPageCount());
        }
    }

    /**
     * Order matters: the first list is copied, folder markers are put at its front, and folder
     * contents are optionally removed, all before padding, so every later list starts on a fresh
     * page. Removal also changes the first AppsList object itself.
     */
    public void setAppsLists(AlphabeticalAppsList[] appsLists) {
        apps = new ArrayList<>(appsLists[0].getApps());
        prependFolders(apps);
        int total = numColumns * numRows;

        // Apps already inside a folder are hidden from the drawer unless the folder_apps_in_drawer
        // preference is on. A match needs the same component and the same side of the
        // current/other user split.
        if (!foldersInDrawer && hasFolderComponents) {
            ArrayList<AppInfo> remove = new ArrayList<>();

            for (AppInfo appInfo : apps) {
                try {
                    boolean shouldRemoveApp = false;
                    boolean itemIsFromFolder = false;

                    boolean otherUser = !Process.myUserHandle().equals(appInfo.user);

                    if (currentUserComponents.contains(appInfo.getIntent().getComponent()) && !otherUser) {
                        itemIsFromFolder = true;
                        shouldRemoveApp = true;
                    }

                    if (otherUserComponents.contains(appInfo.getIntent().getComponent()) && otherUser) {
                        itemIsFromFolder = true;
                        shouldRemoveApp = true;
                    }

                    if (itemIsFromFolder) {
                        if (shouldRemoveApp) {
                            remove.add(appInfo);
                        }
                    }
                } catch (Exception e) {/*Ignore*/}
            }

            apps.removeAll(remove);
            appsLists[0].getApps().removeAll(remove);
        }

        pageStartIndices = new int[appsLists.length];
        pageStartIndices[0] = 0;

        for (int i = 1; i < appsLists.length; i++) {
            // With 20 cells and 45 entries before the boundary (folders included), the remainder is 5,
            // so 15 filler entries are added and the next list starts on page 3.
            int remainder = apps.size() % total;

            // Fill the last page of the previous list with empty cells so each list starts on a new page
            // (a whole empty page when the previous list added nothing)
            if (remainder > 0 || apps.size() == pageStartIndices[i - 1] * total) {
                List<AppInfo> emptyApps = new ArrayList<>();
                for (int j = 0; j < total - remainder; j++) {
                    emptyApps.add(new AppInfo(1001001));
                }
                apps.addAll(emptyApps);
            }

            // The padded size is a whole number of pages, so this is the page the next list starts
            // on.
            pageStartIndices[i] = apps.size() / total;
            appsLists[i].updateFolders();

            if (appsLists[i].getFolders() != null) {
                for (FolderInfo folderInfo : appsLists[i].getFolders()) {
                    // A folder of a later list becomes a marker whose rank is the folder's
                    // position in folders, which bindPage looks up.
                    AppInfo usualAppInfo = new AppInfo(1001001001);
                    usualAppInfo.title = folderInfo.title;
                    usualAppInfo.rank = folders.indexOf(folderInfo);
                    apps.add(usualAppInfo);
                }
            }

            apps.addAll(appsLists[i].getApps());
        }
        // An empty last list gets its page too.
        if (appsLists.length > 1 && apps.size() == pageStartIndices[appsLists.length - 1] * total) apps.add(new AppInfo(1001001));
    }

    /**
     * Before initialization, a layout request leads to onLayout posting updateRunnable; afterwards
     * the pages are rebuilt directly.
     */
    public void relayoutPages() {
        if (!isInitialized()) requestLayout();
        else refreshAllPages();
    }

    public void refreshAllPages() {
        refreshPages(-1);
    }

    /**
     * Tears down and recreates every page, then remeasures at the current exact size so the new
     * pages get their dimensions. It marks all pages as needing binding and binds the window
     * around the current page. A target of -1 keeps the current page; larger targets are clamped
     * to the last page.
     */
    public void refreshPages(int pageToScrollTo) {
        if (!initialized) return;

        forceFinishScroller(true);
        rebuildPages();

        measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
        );

        if (pageToScrollTo > -1) {
            int page = Math.min(getPageCount() - 1, pageToScrollTo);
            setCurrentPage(page);
        }

        int pagesCount = getChildCount();
        pageLoaded.clear();

        for (int i = 0; i < pagesCount; i++) {
            pageLoaded.add(true);
        }

        refreshVisiblePages();
        requestLayout();

        if (isPageInTransition()) snapToDestination();
    }

    public final void updatePageLayout() {
        updatePageCount();
        relayoutPages();
    }

    public void attach(Launcher launcher, AppsPagedContainer appsPagedContainer) {
        this.launcher = launcher;
        this.container = appsPagedContainer;
    }

    /**
     * Gives the edge of a preload window of up to three pages that stays inside the pages. With 5
     * pages, page 0 gives 0 to 2, page 2 gives 1 to 3 and page 4 gives 2 to 4.
     */
    public int getPreloadIndex(int pageIndex, boolean isLeft) {
        int childrenCount = getChildCount();
        int remainder = Math.min(childrenCount, 3);
        return isLeft ? Math.max(Math.min(pageIndex - 1, childrenCount - remainder), 0)
                : Math.min(Math.max(pageIndex + 1, remainder - 1), childrenCount - 1);
    }

    public void enableHwLayersOnVisiblePages() {
        int pageCount = getChildCount();
        int[] visibleChildrenRange = getVisibleChildrenRange();
        int leftScreen = visibleChildrenRange[0];
        int rightScreen = visibleChildrenRange[1];

        // When only one page is visible, one neighbour also gets a hardware layer: the right one
        // if it exists, otherwise the left.
        if (leftScreen == rightScreen) {
            if (rightScreen < pageCount - 1) {
                rightScreen++;
            } else if (leftScreen > 0) {
                leftScreen--;
            }
        }

        for (int i = 0; i < pageCount; i++) {
            final CellLayout cl = (CellLayout) getPageAt(i);
            cl.enableHardwareLayer(leftScreen <= i && i <= rightScreen);
        }
    }

    /**
     * Binds the slice of apps from pageIndex times cells up to that value plus cells, cut at the
     * list end. With a 4 by 5 grid and 45 entries, page 2 gets entries 40 to 44, and entry 7 of a
     * page lands at column 3, row 1.
     */
    public void bindPage(int pageIndex) {
        int pageContent = numColumns * numRows;
        int startIndex = pageIndex * pageContent;
        int endIndex = startIndex + pageContent;
        endIndex = Math.min(endIndex, apps.size());

        PageLayout currentPage = (PageLayout) getPageAt(pageIndex);
        int left = getResources().getDimensionPixelSize(R.dimen.all_apps_label_top_padding);
        currentPage.setPadding(left, currentPage.getPaddingTop(), left, currentPage.getPaddingBottom());

        // Ensure page is clear
        currentPage.clearPage();

        // Lay out the icons of this page
        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo app = apps.get(i);
            int index = i - startIndex;
            int x = index % numColumns;
            int y = index / numColumns;
            int type = app.itemType;

            // Empty
            if (type == 1001001) {
                View cellSpace = new View(getContext());
                currentPage.addViewToCellLayout(cellSpace, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            }

            // Folder
            else if (type == 1001001001) {
                FolderIcon folderView = (FolderIcon) inflater.inflate(R.layout.folder_icon, currentPage, false);
                folderView.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS);
                folderView.getLayoutParams().height = launcher.getDeviceProfile().getAllAppsCellHeight();
                // rank is the index into folders set by prependFolders or setAppsLists.
                FolderInfo folderInfo = folders.get(app.rank);
                FolderIcon.updateIconFromInfo(launcher, folderView, folderInfo);
                currentPage.addViewToCellLayout(folderView, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            }

            // Normal icons
            else {
                BubbleTextView textView = (BubbleTextView) inflater.inflate(R.layout.app_icon_paged, currentPage, false);
                textView.applyFromApplicationInfo(app);
                textView.setOnClickListener(ItemClickHandler.INSTANCE);
                textView.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS);
                textView.setOnFocusChangeListener(currentPage.contentView);
                Utilities.applyTypeface(textView);
                currentPage.addViewToCellLayout(textView, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), false);
            }
        }
        enableHwLayersOnVisiblePages();
    }

    public void updatePredictions() {
        // The floating predictions row may be absent, in which case nothing is updated.
        FixedPredictions predictions = container.getFloatingPredictions();
        if (predictions != null) predictions.updatePredictions(true, launcher.getRecentApps());
    }

    // While search results cover the pages, the page dots are hidden.
    public void setSearchMode(boolean searchMode) {
        container.getPageIndicator().setVisibility(searchMode ? INVISIBLE : VISIBLE);
    }

    public void showSearchPage() {
        setCurrentPage(0);
    }

    public void clearSearchResults() {
        setSearchMode(false);
        refreshAllPages();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void rebuildPages() {
        removeAllViews();

        Context context = getContext();
        for (int i = 0; i < pageCount; ++i) {
            PageLayout currentPage = new PageLayout(context);
            setupPage(currentPage);
            addView(currentPage, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public String getCurrentPageDescription() {
        // While a scroll is in progress, the target page is announced rather than the page being
        // left; the number is 1-based.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = R.string.default_scroll_format;
        int count = pageCount;

        return String.format(getContext().getString(stringId), (page + 1), count);
    }

    /**
     * Maps the current page to the tab whose pages contain it. For example, with starts 0 and 3,
     * page 4 gives tab 1. With fewer than two tabs it is always 0.
     */
    public int getPage() {
        int page = getCurrentPage();
        if (container.getTabCount() < 2) return 0;

        for (int i = 0; i < container.getTabCount(); i++) {
            int start = pageStartIndices[i];
            if (start == page) return i;
            else if (start < page && (i + 1 == pageStartIndices.length || pageStartIndices[i + 1] > page)) return i;
        }
        return 0;
    }

    @Override
    public View getPageAt(int i) {
        // Pages are stored in reverse child order, so logical page 0 is the last child.
        return getChildAt(indexToPage(i));
    }

    /**
     * Computed once and cached until reset clears it.
     */
    public int getSaveInstanceStateIndex() {
        if (middleComponentIndex == -1) {
            middleComponentIndex = getMiddleComponentIndexOnCurrentPage();
        }
        return middleComponentIndex;
    }

    /**
     * An index outside the array, or a null array, yields page 0.
     */
    public int getPageStartIndex(int page) {
        try {
            return pageStartIndices[page];
        } catch (Exception e) {
            return 0;
        }
    }

    public void readFolderPreference() {
        foldersInDrawer = PrefsUtil.getBoolean(getContext(), "folder_apps_in_drawer", false);
    }

    @Override
    public void init() {
        super.init();
        pageLoaded = new ArrayList<>();
        // pageLoaded must exist before refreshPages or loadPagesAround run.
        pageLoaded.ensureCapacity(32);
    }

    @Override
    public int indexToPage(int index) {
        // With 4 children, page 0 maps to child 3 and page 3 to child 0.
        return getChildCount() - index - 1;
    }

    /**
     * Inserting each marker at position 0 undoes the reversal done by loadFolders, so the markers
     * appear in folder-loader order while rank still indexes the reversed folders list.
     */
    public final void prependFolders(ArrayList<AppInfo> list) {
        loadFolders();
        for (FolderInfo folderInfo : folders) {
            AppInfo usualAppInfo = new AppInfo(1001001001);
            usualAppInfo.title = folderInfo.title;
            usualAppInfo.rank = folders.indexOf(folderInfo);
            list.add(0, usualAppInfo);
        }
    }

    @Override
    public void notifyPageSwitchListener(int prevPage) {
        super.notifyPageSwitchListener(prevPage);
        container.restorePage();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updatePadding();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout with apps present posts the one-time setup, which marks the view
        // initialized and builds the pages.
        if (!isInitialized() && !apps.isEmpty()) post(updateRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableSize = (totalWidth - mInsets.left - mInsets.right) - totalWidth;
        int horizontalPadding = availableSize / 2;

        if (horizontalPadding >= 0) setPageSpacing(horizontalPadding);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Binds the window around whichever page is nearest the screen centre as the user scrolls.
        loadPagesAround(getPageNearestToCenterOfScreen());
        enableHwLayersOnVisiblePages();
        if (mPageIndicator != null) mPageIndicator.setScroll(getScrollX(), computeMaxScrollX());
    }

    @Override
    public void overScroll(float amount) {
        dampedOverScroll(amount);
    }

    public void updateGridSize(boolean notify) {
        numColumns = deviceProfile.numColumnsDrawer;
        numRows = deviceProfile.numRowsDrawer;

        boolean predictedApps = PrefsUtil.getBoolean(getContext(), "predicted_apps", true);
        // When the predicted_apps preference is on (the default), the drawer grid has one row
        // fewer than the profile gives.
        if (predictedApps) numRows -= 1;

        if (notify) updatePageCount();
    }

    public final void remeasurePages() {
        updateGridSize(true);
        pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        pageHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Returns to the page holding the saved middle icon; an index of -1 maps to page 0.
        refreshPages(Math.max(0, getPageForIndex(middleComponentIndex)));
    }

    /**
     * Clears the saved middle index and rebuilds at page 0 only when another page is showing.
     */
    public void reset() {
        middleComponentIndex = -1;
        if (mCurrentPage != 0) {
            refreshPages(0);
        }
    }

    /**
     * Applies the card_background preference to pages that already exist: it sets the tinted panel
     * when the preference is on and removes the background when it is off.
     */
    public void updatePageBackgrounds() {
        updatePadding();
        for (int i = 0; i < pageCount; i++) {
            PageLayout pageLayout = (PageLayout) getChildAt(i);

            if (PrefsUtil.getBoolean(getContext(), "card_background", false)) {
                Drawable background = getContext().getResources().getDrawable(R.drawable.quantum_panel);
                int color = Themes.allAppsDrawerColor(getContext());
                if (background != null) {
                    background.setAlpha(255);
                    background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    pageLayout.setBackground(background);
                }
            } else {
                pageLayout.setBackground(null);
            }
        }
    }

    public void setApps(AlphabeticalAppsList[] lists) {
        // Grid size is refreshed first because setAppsLists pads by numColumns times numRows.
        updateGridSize(true);
        setAppsLists(lists);
        updatePageLayout();
    }

    @Override
    public boolean snapToPage(int whichPage, int delta, int duration, boolean immediate, TimeInterpolator interpolator) {
        final boolean result = super.snapToPage(whichPage, delta, duration, immediate, interpolator);
        refreshVisiblePages();
        return result;
    }

    public void markInitialized() {
        this.initialized = true;
    }

    /**
     * Setup is skipped if the view was detached before the posted runnable ran.
     */
    public final void updateIfAttached() {
        if (isAttachedToWindow()) {
            markInitialized();
            remeasurePages();
        }
    }

    public final void updatePadding() {
        Resources res = getResources();
        int verticalPadding = res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw);

        int horizontalPadding = 0;
        // Horizontal padding is added only with card backgrounds; vertical padding always applies.
        if (PrefsUtil.getBoolean(getContext(), "card_background", false))
            horizontalPadding = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public int getPageForIndex(int index) {
        // Negative indices, including the -1 "unset" value, map to page 0.
        return index < 0 ? 0 : index / (numColumns * numRows);
    }

    public void refreshVisiblePages() {
        int currentPage = getCurrentPage();
        loadPagesAround(currentPage);
    }

    public final void setChildrenVisibility(ViewGroup parent, int visibility) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            parent.getChildAt(i).setVisibility(visibility);
        }
    }

    public void updateIconBadges(final Set<PackageUserKey> updatedBadges) {
        try {
            // One key object is reused for every icon, refreshed from each icon's tag before the
            // lookup. Any exception ends the pass with no report.
            PackageUserKey packageUserKey = new PackageUserKey(null, null);

            int N = getPageCount();
            for (int i = 0; i < N; i++) {
                final PageLayout currentPage = (PageLayout) getPageAt(i);
                ViewGroup layout = currentPage.getShortcutsAndWidgets();

                int childCount = layout.getChildCount();
                for (int j = 0; j < childCount; ++j) {
                    View v = layout.getChildAt(j);
                    if (v instanceof BubbleTextView && v.getTag() instanceof ItemInfo) {
                        ItemInfo info = (ItemInfo) v.getTag();
                        if (packageUserKey.updateFromItemInfo(info)
                                && updatedBadges.contains(packageUserKey)) {
                            ((BubbleTextView) v).applyBadgeState(info, true);
                        }
                    }
                }
            }
        } catch (Exception e) {/*Ignore*/}
    }

    /**
     * Works in two passes. First it clears every page outside the preload window and flags it to
     * be bound again. Then it binds each flagged page inside the window and clears its flag, so a
     * page already bound is not bound twice. Nothing happens when currentPage is past the last
     * page.
     */
    public final void loadPagesAround(int currentPage) {
        int screenCount = getChildCount();
        if (currentPage < screenCount) {
            int leftScreen = getPreloadIndex(currentPage, true);
            int rightScreen = getPreloadIndex(currentPage, false);

            for (int i = 0; i < screenCount; i++) {
                final PageLayout currentPageLayout = (PageLayout) getPageAt(i);

                if (i < leftScreen || i > rightScreen) {
                    if (currentPageLayout.getPageChildCount() > 0) {
                        currentPageLayout.clearPage();
                    }
                    pageLoaded.set(i, true);
                }
            }

            for (int i = 0; i < screenCount; i++) {
                if (leftScreen <= i && i <= rightScreen) {
                    if (pageLoaded.get(i)) {
                        bindPage(i);
                        pageLoaded.set(i, false);
                    }
                }
            }
        }
    }
}

/*
 * Hosts the paged app drawer and the views stacked above it: an optional search bar, an optional
 * predictions header and, when apps are split into groups, a tab row. The constructor reads the
 * launcher's app groups and builds one sorted app list per group, or a single list.
 * onFinishInflate then wires the paged view to those lists and inflates the optional views. Later
 * calls to refresh, filter, search or reset push the lists back into the paged view. Tab selection
 * and page restores keep the tab indicator in step with the visible page. Insets become content
 * margins plus a scrim drawn over the bottom inset band.
 */
package com.tellaria.tellaria.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.allapps.SearchUiManager;
import com.android.launcher3.pageindicators.PageIndicator;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.android.launcher3.util.PackageUserKey;
import com.android.launcher3.util.Themes;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.DockQsb;

import java.util.Set;

import unnamed.AppGroupInfo;
import unnamed.PrefsUtil;
import unnamed.ThemeUtils;

public class AppsPagedContainer extends RelativeLayout implements DragSource,
        Insettable, DeviceProfile.OnDeviceProfileChangeListener {

    /**
     * Null when the search bar preference is off, so every use checks for null.
     */
    public SearchUiManager searchUiManager;

    public final Launcher launcher;
    /**
     * Its length is groupCount when there are two or more groups, otherwise 1. For example, 0 or 1
     * group gives one list and 3 groups give three, which is why the loops below only go past
     * index 0 when groupCount is above 1.
     */
    public final AlphabeticalAppsList[] appLists;
    public boolean hasMultipleGroups;
    public int groupCount;
    public AppsPagedView pagedView;

    public View contentView;
    public View searchView;
    public TabLayout tabLayout;
    public PageIndicator pageIndicator;
    public final Paint scrimPaint;
    /**
     * Height of the bottom system inset from the last setInsets call; dispatchDraw paints the
     * scrim over this band.
     */
    public int bottomInset = 0;
    public int searchVerticalOffset;
    public boolean showSearchBar;
    public FixedPredictions floatingPredictions;
    public boolean showPredictions;

    public AppsPagedContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsPagedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers for device profile changes so the pages can be remeasured; the group loader is
        // loaded before its groups are read.
        launcher = Launcher.getLauncher(context);
        launcher.addOnDeviceProfileChangeListener(this);
        launcher.loadGroupLoader();
        LongSparseArray<AppGroupInfo> groups = launcher.getGroupLoader().groups;
        groupCount = groups.size();
        hasMultipleGroups = (groupCount > 0);
        // A single group of type 0 is shown without tabs
        if (hasMultipleGroups && groupCount == 1 && groups.valueAt(0).type == 0) {
            hasMultipleGroups = false;
        }
        if (hasMultipleGroups) {
            appLists = new AlphabeticalAppsList[groupCount];
            for(int i = 0; i < groupCount; i++){
                // Each list gets its group's index, so list i lines up with the i-th group and the
                // i-th tab.
                appLists[i] = new AlphabeticalAppsList(launcher, launcher.getAppsStore(), i);
            }
        } else {
            appLists = new AlphabeticalAppsList[1];
            appLists[0] = new AlphabeticalAppsList(launcher, launcher.getAppsStore(), 0);
        }
        scrimPaint = new Paint();
        scrimPaint.setColor(Themes.getAttrColor(context, R.attr.allAppsNavBarScrimColor));

        searchVerticalOffset = getResources().getDimensionPixelSize(R.dimen.all_apps_search_vertical_offset);

        showSearchBar = PrefsUtil.getBoolean(getContext(), "drawer_show_search_bar", true);
        showPredictions = PrefsUtil.getBoolean(getContext(), "predicted_apps", true);
    }

    public void resetScrollAndSearch() {
        // Scrolling back to the first page can be turned off by preference; search is reset
        // whenever a search manager exists.
        if (PrefsUtil.getBoolean(launcher, "scroll_to_top", true)) {
            pagedView.reset();
        }
        if (searchUiManager != null) {
            searchUiManager.reset();
        }
    }

    public void clearAppFilters() {
        // Passing null removes the filter on every list before the lists are handed back to the
        // paged view.
        appLists[0].updateItemFilter(null);
        if (groupCount > 1) {
            for (int i = 1; i < groupCount; i++) {
                appLists[i].updateItemFilter(null);
            }
        }
        pagedView.setApps(appLists);
    }

    public void refreshAppLists() {
        // Each list re-reads the sort mode from preferences before rebuilding, so a changed sort
        // order takes effect here.
        appLists[0].updateSortMode(getContext());
        appLists[0].onAppsUpdated();
        if (groupCount > 1) {
            for (int i = 1; i < groupCount; i++) {
                appLists[i].updateSortMode(getContext());
                appLists[i].onAppsUpdated();
            }
        }
        pagedView.setApps(appLists);
    }

    public void restorePage() {
        final int page = pagedView.getPage();
        // Just a simple sanity check.
        if (page <= pagedView.getPageCount() - 1) {
            setScroller(page);
        }
    }

    public void updateBadges(Set<PackageUserKey> updatedBadges) {
        pagedView.updateIconBadges(updatedBadges);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bottomInset > 0) {
            // Drawn after the children so the scrim covers them. With height 2000 and bottomInset
            // 126 it fills y from 1874 to 2000.
            canvas.drawRect(0, getHeight() - bottomInset, getWidth(), getHeight(), scrimPaint);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (searchUiManager != null && event != null) {
            // The search manager sees each key event before normal dispatch, which still runs and
            // gives the return value.
            searchUiManager.preDispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void resetPagedView() {
        pagedView.reset();
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target,
                                       LauncherLogProto.Target targetParent) {
        // Every item dragged from the drawer is logged with parent container type 4, whatever view
        // or item it is.
        targetParent.containerType = 4;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean success) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        contentView = findViewById(R.id.content);
        pagedView = findViewById(R.id.apps_pages_pane);
        // pagedView must be attached here before any other method that uses it is called.
        pagedView.attach(launcher, this);
        pageIndicator = findViewById(R.id.apps_page_indicator);

        if (showSearchBar) {
            final int searchBarId;
            // The stored style is parsed as an integer: 0 selects the plain search layout and any
            // other number the round one. A value that is not a number makes parseInt throw.
            switch (Integer.parseInt(PrefsUtil.getStringOrDefault(getContext(), "drawer_search_bar_style", "1"))) {
                case 0:
                    searchBarId = R.layout.search_container_all_apps;
                    break;
                case 1:
                default:
                    searchBarId = R.layout.search_container_all_apps_round;
                    break;
            }
            View.inflate(getContext(), searchBarId, this);
            searchView = findViewById(R.id.search_container_all_apps);
            searchUiManager = ((SearchUiManager) getSearchView());
            AllAppsRecyclerView results = findViewById(R.id.apps_list_view);
            // Search results and the search manager both use the first app list, which covers all
            // apps when there are no tabs.
            results.setApps(appLists[0]);
            searchUiManager.initialize(appLists[0], results);
        }

        if (showPredictions) {
            // Inflate predictions based on option set in Settings.
            View.inflate(getContext(), R.layout.all_apps_fixed_header, findViewById(R.id.headers));
            floatingPredictions = findViewById(R.id.all_apps_header);
            // The header is told whether tabs are shown so it can lay itself out with or without
            // them.
            floatingPredictions.setup(hasMultipleGroups);
        }

        if (hasMultipleGroups) {
            View.inflate(getContext(), R.layout.tabs, findViewById(R.id.headers));
            tabLayout = findViewById(R.id.tabs);
            // Called as soon as the tab row exists, before tabs are added, so the indicator and
            // text colours apply to every tab.
            updateTabColors();
            final LongSparseArray<AppGroupInfo> groups = launcher.getGroupLoader().groups;
            for(int i = 0; i < groups.size(); i++) {
                AppGroupInfo group = groups.valueAt(i);
                tabLayout.addTab(tabLayout.newTab().setText(group.name));
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setVisibility(VISIBLE);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab position is turned into the first page of that group, because a group
                    // can span several pages.
                    pagedView.setCurrentPage(pagedView.getPageStartIndex(tab.getPosition()));
                    pagedView.enableHwLayersOnVisiblePages();
                    pagedView.updatePredictions();
                    setScroller(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    @Override
    public void setInsets(Rect insets) {
        // Top margin is cleared; bottom, left and right take the system insets so content stays
        // clear of bars.
        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.topMargin = 0;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        contentView.setLayoutParams(lp);

        bottomInset = insets.bottom;
        InsettableFrameLayout.dispatchInsets(this, insets);

        if (!showSearchBar) {
            // Without a search bar, the drawer's scroll range is widened by the dock search bar
            // margin, this view's height and top, and the search offset. For example, 48 + 1800 +
            // 0 + 24 gives 1872.
            launcher.getAllAppsController().setScrollRangeDelta(DockQsb.getBottomMargin(launcher) + getHeight() + getTop() + searchVerticalOffset);
        }
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        pagedView.remeasurePages();
    }

    public void setScroller(int position) {
        if (hasMultipleGroups && tabLayout != null) {
            // Offset 0 rests the indicator exactly on the tab, and true also updates the selected
            // tab text.
            tabLayout.setScrollPosition(position, 0, true);
        }
    }

    public void updateTabColors() {
        final int color = ThemeUtils.getAccentColor(getContext());
        if (tabLayout != null) {
            // Inactive tabs use a fixed colour; the selected text and the indicator use the theme
            // accent.
            tabLayout.setTabTextColors(getResources().getColor(R.color.inactiveTab), color);
            tabLayout.setSelectedTabIndicatorColor(color);
        }
    }

    public ViewGroup getContent() {
        return pagedView;
    }

    public FixedPredictions getFloatingPredictions() {
        return floatingPredictions;
    }

    public View getHeader() {
        return findViewById(R.id.tabs_row);
    }

    public PageIndicator getPageIndicator() { return pageIndicator; }

    public View getSearchView() { return searchView; }

    public int getTabCount() {
        // Returns 0 when no tab row was inflated.
        return tabLayout != null ? tabLayout.getTabCount() : 0;
    }

    public void showSearchResults() {
        // The search page is shown first, then search mode clears filters and refreshes every
        // page.
        pagedView.showSearchPage();
        enterSearchMode();
    }

    public void clearSearchPages() {
        pagedView.clearSearchResults();
    }

    public void enterSearchMode() {
        // Search mode is set before the filters are cleared and pages refreshed, so the refresh
        // runs in search mode.
        pagedView.setSearchMode(true);
        clearAppFilters();
        pagedView.refreshAllPages();
    }

    public void refreshPages() {
        pagedView.updatePredictions();
    }
}

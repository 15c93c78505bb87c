/*
 * Hosts the paged all-apps drawer. The constructor loads drawer groups and their items from the
 * launcher content provider into the background data model, and builds one DrawerAppsList per
 * group, or a single list when there are no groups or only one of type 0. It also subscribes to
 * the AllAppsStore, so each store update refilters every list and passes them to the
 * AppsPagedView. onFinishInflate binds the paged view and content pane, then adds one tab per
 * group tied to page snapping. Insets become content-pane margins, and the hotseat's layout
 * changes drive the reported scroll range.
 */
package com.tellaria.tellaria.allapps;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.Insettable;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.allapps.SearchUiManager;
import com.android.launcher3.model.BgDataModel;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.android.launcher3.util.ItemInfoMatcher;
import com.android.launcher3.util.PackageUserKey;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import java.util.Set;

import unnamed.DrawerAppsList;
import unnamed.DrawerGroupCursor;
import unnamed.DrawerGroupInfo;
import unnamed.DrawerGroupItemCursor;
import unnamed.DrawerGroupItemInfo;
import unnamed.PrefsUtil;

public class PagedAllAppsContainer extends FrameLayout implements DragSource, Insettable {
    private final Rect insets = new Rect();
    private final AllAppsStore appsStore = new AllAppsStore();
    private final ItemInfoMatcher userMatcher = ItemInfoMatcher.ofUser(android.os.Process.myUserHandle());
    /**
     * Fixed length from construction: drawerGroupCount in group mode, otherwise 1. Each index is
     * the position handed to its DrawerAppsList.
     */
    private final DrawerAppsList[] drawerAppLists;
    private AppsPagedView pagedView;
    private Launcher launcher;
    private View contentPane;
    private TabLayout tabLayout;
    private int drawerGroupCount;
    private boolean hasDrawerGroups;

    public PagedAllAppsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);

        // Groups are read from the provider before the model writer's group list is counted.
        loadDrawerGroups();
        drawerGroupCount = launcher.getModelWriter().getDrawerGroups().size();
        hasDrawerGroups = drawerGroupCount > 0;
        // A single group of type 0 is treated as no groups, so one list is built and the tabs stay
        // hidden.
        if (hasDrawerGroups && drawerGroupCount == 1 &&
                launcher.getModelWriter().getDrawerGroups().get(0).type == 0) {
            hasDrawerGroups = false;
        }
        if (hasDrawerGroups) {
            drawerAppLists = new DrawerAppsList[drawerGroupCount];
            for (int i = 0; i < drawerGroupCount; i++) {
                drawerAppLists[i] = new DrawerAppsList(launcher, appsStore, i);
            }
        } else {
            drawerAppLists = new DrawerAppsList[1];
            drawerAppLists[0] = new DrawerAppsList(launcher, appsStore, 0);
        }
        appsStore.addUpdateListener(PagedAllAppsContainer.this::refreshApps);
    }

    private void refreshApps() {
        // Every list is refreshed. pagedView is assigned in onFinishInflate, so the
        // store must not fire before then.
        for (DrawerAppsList list : drawerAppLists) {
            // A null filter is passed to every list before the lists are handed over together.
            list.updateItemFilter(null);
        }
        pagedView.setApps(drawerAppLists);
    }

    /**
     * Only the first list reloads its group items and recomputes.
     */
    public void reloadApps() {
        drawerAppLists[0].reloadGroupItems(getContext());
        drawerAppLists[0].onAppsUpdated();
    }

    @Override
    public void setInsets(Rect insets) {
        this.insets.set(insets);

        // contentPane is set in onFinishInflate, and its params must be FrameLayout margins; equal
        // margins keep the content clear of every system inset.
        LayoutParams lp = (LayoutParams) contentPane.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        contentPane.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((AppsPagedView) findViewById(R.id.apps_pages_pane)).setup(launcher);
        pagedView = findViewById(R.id.apps_pages_pane);
        pagedView.setParent(this);
        contentPane = findViewById(R.id.content);

        if (hasDrawerGroups) {
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setVisibility(VISIBLE);
            // Each tab takes the group title; a null entry falls back to "Apps" plus its index,
            // for example "Apps2".
            for (int i = 0; i < drawerGroupCount; i++) {
                if (launcher.getModelWriter().getDrawerGroups().get(i) != null) {
                    String name = launcher.getModelWriter().getDrawerGroups().get(i).title;
                    tabLayout.addTab(tabLayout.newTab().setText(name));
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText("Apps" + i));
                }
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        if (hasDrawerGroups) {
            setupTabs();
        }
    }

    /**
     * Does nothing without a tab strip. A selected tab position is mapped to a page, which is
     * snapped to, refreshed and reported as selected.
     */
    public void setupTabs() {
        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    pagedView.snapToPage(pagedView.getPageForTab(tab.getPosition()));
                    pagedView.refreshCurrentPage();
                    pagedView.onPageSelected(
                            pagedView.getCurrentPage());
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

    @Keep
    public View getContentView() {
        return findViewById(R.id.apps_pages_pane);
    }

    public View getHeader() {
        return findViewById(R.id.all_apps_header);
    }

    public View getRevealView() {
        return findViewById(R.id.fake_page);
    }

    @Override
    public int getDescendantFocusability() {
        if (getVisibility() != VISIBLE) {
            // Frame layout tries to focus the first element by default. Prevent that
            // while the container is hidden.
            return FOCUS_BLOCK_DESCENDANTS;
        } else {
            return super.getDescendantFocusability();
        }
    }

    public ViewGroup getContent() {
        return pagedView;
    }

    public void scrollToTopIfNeeded() {
        // Enabled unless the "scroll_to_top" preference is false.
        if (PrefsUtil.getBoolean(getContext(), "scroll_to_top", true)) {
            pagedView.scrollToTop();
        }
    }

    public AllAppsStore getAppsStore() {
        return appsStore;
    }

    public void updatePackages(Set<PackageUserKey> packageUser) {
        pagedView.updatePackages(packageUser);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean success) {

    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target,
                                       LauncherLogProto.Target targetParent) {
        // Only the parent target is tagged, as the all-apps container.
        targetParent.containerType = LauncherLogProto.ContainerType.ALLAPPS;
    }

    /**
     * Each call adds another hotseat layout listener; the range is recomputed on every hotseat
     * layout pass.
     */
    public void setScrollRangeListener(SearchUiManager.OnScrollRangeChangeListener listener, Launcher launcher) {
        launcher.getHotseat().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        computeScrollRange(launcher, listener, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * Vertical bar layout reports the hotseat bottom, the gradient drawer reports a computed
     * range, and any other case reports the hotseat top. Bottom 2000, bottom padding 40, insets
     * top 60 and bottom 100, queryTopPadding 16 and bottom margin 0 give 2000-40-100-(60+16+0) =
     * 1784.
     */
    private void computeScrollRange(Launcher launcher, SearchUiManager.OnScrollRangeChangeListener listener, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DeviceProfile grid = launcher.getDeviceProfile();
        if (grid.isVerticalBarLayout()) {
            listener.onScrollRangeChanged(bottom);
        } else {
            boolean searchVisible = launcher.getGradientDrawer();
            if (searchVisible) {
                Rect insets = launcher.getDragLayer().getInsets();
                int queryTopPadding = getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_height)
                        - getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_field_height);
                int range = bottom - grid.hotseatBarBottomPaddingPx - insets.bottom - (insets.top + queryTopPadding +
                        ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin);
                listener.onScrollRangeChanged(range);
            } else {
                listener.onScrollRangeChanged(top);
            }
        }
    }

    /**
     * Runs two provider queries. Groups go into the model keyed by id, then each item is attached
     * to the group whose key matches. Any row that throws while being read or attached is skipped.
     */
    private void loadDrawerGroups() {
        Context context = getContext();
        BgDataModel dataModel = launcher.getModelWriter().getmBgDataModel();
        final ContentResolver contentResolver = context.getContentResolver();
        Cursor groupsCursor = contentResolver.query(LauncherSettings.DrawerGroups.CONTENT_URI, null, null, null, null);
        DrawerGroupCursor c = new DrawerGroupCursor(groupsCursor);

        while (c.moveToNext()) {
            try {
                DrawerGroupInfo groupInfo = new DrawerGroupInfo();
                groupInfo.title = c.getTitle();
                groupInfo.groupKey = c.getGroupKey();
                groupInfo.id = c.id;
                groupInfo.type = c.type;
                dataModel.drawerGroups.put(groupInfo.id, groupInfo);
            } catch (Exception e) {
            }
        }
        if (groupsCursor != null) {
            groupsCursor.close();
        }

        Cursor itemsCursor = contentResolver.query(
                LauncherSettings.DrawerGroupItems.CONTENT_URI, null, null, null, null);
        DrawerGroupItemCursor cg = new DrawerGroupItemCursor(itemsCursor);

        while (cg.moveToNext()) {
            try {
                DrawerGroupItemInfo groupItemInfo = new DrawerGroupItemInfo();
                groupItemInfo.id = cg.getId();
                groupItemInfo.component = cg.getComponent();
                groupItemInfo.groupKey = cg.getGroupKey();
                // An item whose key matches no group resolves to id 0, and any exception while
                // attaching it is caught, so the row is skipped.
                dataModel.drawerGroups.get(resolveGroupId(groupItemInfo.groupKey)).addItem(groupItemInfo);
            } catch (Exception e) {

            }
        }
        if (itemsCursor != null) {
            itemsCursor.close();
        }
    }


    /**
     * Linear scan returning the first group id whose groupKey matches, or 0 when none does.
     */
    private long resolveGroupId(long groupNameId) {
        for (DrawerGroupInfo group : launcher.getModelWriter().getDrawerGroups()) {
            if (group.groupKey == groupNameId) {
                return group.id;
            }
        }
        return 0;
    }
}

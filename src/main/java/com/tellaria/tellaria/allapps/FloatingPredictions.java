/*
 * Provides the floating header for the all-apps list, holding a prediction row whose height sets
 * how far the header can translate, and fading its content in and out. `onFinishInflate` binds
 * `predictionRow`, which every other method relies on, so it must run first. `setup` then records
 * whether more than one adapter exists, sets up the row, computes `mMaxTranslation`, and only
 * after that calls the superclass. `setCollapsed` and `setShowAllAppsLabel` both go through
 * `refreshHeader`, which asks the apps container to rebuild its header only when the translation
 * changed. `contentAlpha` is shared with the `CONTENT_ALPHA` property, so a `PropertySetter`
 * animation updates the tab layout's alpha.
 */
package com.tellaria.tellaria.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.FloatingHeaderView;
import com.android.launcher3.anim.PropertySetter;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.PredictionRowView;

import java.util.List;

import unnamed.FloatProperty;
import unnamed.PrefsUtil;

/**
 * View that houses the prediction row and the all apps label.
 */
public class FloatingPredictions extends FloatingHeaderView implements Insettable {

    /**
     * An animatable alpha for this header; `get` returns the stored field rather than reading a
     * view, and `setValue` goes through `setContentAlpha`, so the tab layout follows.
     */
    public static final FloatProperty<FloatingPredictions> CONTENT_ALPHA = new FloatProperty<FloatingPredictions>("contentAlpha") {
        @Override
        public Float get(FloatingPredictions predictions) {
            return predictions.contentAlpha;
        }

        @Override
        public void setValue(FloatingPredictions predictions, float v) {
            predictions.setContentAlpha(v);
        }
    };

    /**
     * Read once at construction; `applyScroll` subtracts it from the fade threshold.
     */
    public final int headerTopPadding;
    public PredictionRowView predictionRow;
    public boolean verticalBarLayout;
    public boolean showAllAppsLabel;
    public float contentAlpha = 1f;
    public boolean collapsed;
    public boolean multipleTabs = false;

    public FloatingPredictions(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        headerTopPadding = res.getDimensionPixelSize(R.dimen.all_apps_header_top_padding);
    }

    /**
     * Marks the prediction row as scrolled out once scrollY falls below the header, otherwise
     * moves the row along with the scroll.
     */
    @Override
    public void applyScroll(int scrollY, int fade) {
        // For example, with fade 300 and headerTopPadding 40, scrollY 250 marks the row scrolled
        // out, while scrollY 270 keeps it shown and translated by 270.
        if (scrollY < fade - headerTopPadding) {
            predictionRow.setScrolledOut(true);
        } else {
            predictionRow.setScrolledOut(false);
            predictionRow.setScrollTranslation(scrollY);
        }
    }

    /**
     * With one tab, the maximum translation is the row's expected height and the row gets a line
     * divider. With several tabs, there is no divider and half a tab is added; for example, a 200
     * px row and a 24 px half_tab give 224.
     */
    public final void updateMaxTranslation() {
        PredictionRowView.DividerType dividerType = multipleTabs ? PredictionRowView.DividerType.NONE : PredictionRowView.DividerType.LINE;
        predictionRow.setDividerType(dividerType);
        int rowHeight = predictionRow.getExpectedHeight();
        mMaxTranslation = rowHeight;
        if (multipleTabs) {
            mMaxTranslation = rowHeight + getResources().getDimensionPixelSize(R.dimen.half_tab);
        }
    }

    public void refreshHeader() {
        // Only set the header up again when the header height actually changed.
        int oldMaxTranslation = mMaxTranslation;
        updateMaxTranslation();
        if (mMaxTranslation != oldMaxTranslation) {
            AllAppsContainerView appsView = Launcher.getLauncher(getContext()).getAppsView();
            // The container can be absent, for example when `setShowAllAppsLabel` is first called
            // during inflation.
            if (appsView != null) {
                appsView.setupHeader();
            }
        }
    }

    @Override
    public int getMaxTranslation() {
        // When tabs are hidden and there is no row height, the search bar's bottom padding is used
        // instead. When tabs are hidden and the height is positive, this view's top padding is
        // added. Otherwise the raw value is returned.
        if (mMaxTranslation == 0 && mTabsHidden) {
            return getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_bottom_padding);
        } else if (mMaxTranslation > 0 && mTabsHidden) {
            return mMaxTranslation + getPaddingTop();
        } else {
            return mMaxTranslation;
        }
    }

    public PredictionRowView getPredictionRowView() {
        return predictionRow;
    }

    public boolean isPredictionEnabled() {
        // Uses the same preference key and default of true that `setup` passes to the row.
        return PrefsUtil.getBoolean(getContext(), "predicted_apps", true);
    }

    public void animateContentVisibility(boolean showingTabs, boolean isVisible,
                                         PropertySetter setter, Interpolator fadeInterpolator) {
        // Resets the search only when the header is hiding while tabs are shown and it is
        // collapsed.
        if (showingTabs && !isVisible && collapsed) {
            Launcher.getLauncher(getContext()).getAppsView().getSearchUiManager().resetSearch();
        }

        // Touches are forwarded only while the content is visible; the alpha then animates to 1 or
        // 0 with the given interpolator.
        allowTouchForwarding(isVisible);
        setter.setFloat(this, CONTENT_ALPHA, isVisible ? 1f : 0f, fadeInterpolator);
        predictionRow.setContentVisibility(showingTabs, isVisible, setter, fadeInterpolator);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        predictionRow = findViewById(R.id.predictions_row);
        // `showAllAppsLabel` starts false, so this call always triggers `refreshHeader` once
        // `predictionRow` has been found.
        setShowAllAppsLabel(true);
    }

    public void setCollapsed(boolean collapsed) {
        // Setting the same value does nothing, so the row and header are not rebuilt.
        if (collapsed != this.collapsed) {
            this.collapsed = collapsed;
            predictionRow.setCollapsed(collapsed);
            refreshHeader();
        }
    }

    public final void setContentAlpha(float alpha) {
        contentAlpha = alpha;
        mTabLayout.setAlpha(contentAlpha);
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile();
        // The horizontal padding matches the workspace margin plus the cell layout padding on both
        // sides, and the row's top and bottom padding are kept.
        int padding = (grid.desiredWorkspaceLeftRightMarginPx + grid.cellLayoutPaddingLeftRightPx);
        predictionRow.setPadding(padding,
                predictionRow.getPaddingTop(),
                padding,
                predictionRow.getPaddingBottom());
        verticalBarLayout = grid.isVerticalBarLayout();
    }

    public void setShowAllAppsLabel(boolean showAllAppsLabel) {
        if (this.showAllAppsLabel != showAllAppsLabel) {
            this.showAllAppsLabel = showAllAppsLabel;
            refreshHeader();
        }
    }

    @Override
    public void setup(AllAppsContainerView.AdapterHolder[] mAdapters) {
        // The row is set up before the header height is computed. multipleTabs only ever becomes
        // true here, never false, and is set first, as the header height depends on it.
        if (mAdapters.length > 1) {
            multipleTabs = true;
        }

        // The row is told, from the preference, whether predictions are enabled before the header
        // height is computed.
        predictionRow.setup(this, PrefsUtil.getBoolean(getContext(), "predicted_apps", true));
        updateMaxTranslation();

        // The superclass setup runs last, by which point `mMaxTranslation` already holds the new
        // value.
        super.setup(mAdapters);
    }

    public void setPredictions(boolean fromSuggestions, List<ComponentName> apps) {
        predictionRow.setPredictedApps(fromSuggestions, apps);
    }
}

/*
 * Paged view whose scrolling drives the workspace's page indicator, updating its marker count and
 * scroll position on every scroll change.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.Launcher;
import com.android.launcher3.PagedView;
import com.android.launcher3.pageindicators.PageIndicator;

public class DockPager extends PagedView {

    public Launcher launcher;
    public PageIndicator pageIndicator;

    public DockPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = Launcher.getLauncher(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fetched on the first scroll rather than in the constructor, and fetched again while the
        // workspace returns none.
        if (pageIndicator == null) {
            pageIndicator = launcher.getWorkspace().getPageIndicator();
        }
        if (pageIndicator != null) {
            pageIndicator.setMarkersCount(getPageCount());
            // The indicator's position is given as the current scroll against the maximum scroll.
            pageIndicator.setScroll(getScrollX(), computeMaxScrollX());
        }
    }
}

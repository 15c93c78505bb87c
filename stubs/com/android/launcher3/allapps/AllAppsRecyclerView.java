// Stand-in for the launcher base's AllAppsRecyclerView (another program): the grid of the drawer's search results,
// shown over the pages while a search is on.
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.launcher3.BaseRecyclerView;
import com.android.launcher3.LauncherAppState;

public class AllAppsRecyclerView extends BaseRecyclerView {
    private AlphabeticalAppsList mApps;

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
        setLayoutManager(new GridLayoutManager(getContext(), LauncherAppState.getIDP(getContext()).numColumnsDrawer));
        setAdapter(new AllAppsGridAdapter(apps));
    }

    public void onSearchResultsChanged() {
        setVisibility(mApps.hasFilter() ? VISIBLE : GONE);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(0);
    }
}

// Stand-in for the launcher base's SearchUiManager (another program): the drawer's search bar.
package com.android.launcher3.allapps;

import android.view.KeyEvent;

import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * Declares the search bar's operations only; implementers supply all behaviour.
 */
public interface SearchUiManager {
    interface OnScrollRangeChangeListener {
        void onScrollRangeChanged(int scrollRange);
    }

    void initialize(AlphabeticalAppsList appsList, AllAppsRecyclerView recyclerView);

    SpringAnimation getSpringForFling();

    void refreshSearchResult();

    void reset();

    void preDispatchKeyEvent(KeyEvent keyEvent);

    void addOnScrollRangeChangeListener(OnScrollRangeChangeListener listener);

    void colorDivider();

    void focusSearch();
}

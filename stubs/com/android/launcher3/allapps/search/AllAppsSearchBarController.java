// Stand-in for the launcher base's AllAppsSearchBarController (another program): runs the search as the user types.
package com.android.launcher3.allapps.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.Launcher;
import com.android.launcher3.util.ComponentKey;

import java.util.ArrayList;

public class AllAppsSearchBarController implements TextWatcher {
    public interface Callbacks {
        void onSearchResult(String query, ArrayList<ComponentKey> apps);

        void clearSearchResult();
    }

    private DefaultAppSearchAlgorithm mSearchAlgorithm;
    private ExtendedEditText mInput;
    private Callbacks mCb;

    public void initialize(DefaultAppSearchAlgorithm searchAlgorithm, ExtendedEditText input, Launcher launcher, Callbacks cb) {
        mSearchAlgorithm = searchAlgorithm;
        mInput = input;
        mCb = cb;
        input.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * The search runs here at once on the calling thread, whereas the launcher's controller hands
     * the query to its algorithm, which answers through the callbacks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        if (query.isEmpty()) mCb.clearSearchResult();
        else mCb.onSearchResult(query, mSearchAlgorithm.search(query));
    }

    public void refreshSearchResult() {
        afterTextChanged(mInput.getText());
    }

    public void reset() {
        mInput.setText("");
        mInput.clearFocus();
        InputMethodManager imm = mInput.getContext().getSystemService(InputMethodManager.class);
        if (imm != null) imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    public boolean isSearchFieldFocused() {
        return mInput.isFocused();
    }

    public void focusSearchField() {
        mInput.requestFocus();
    }
}

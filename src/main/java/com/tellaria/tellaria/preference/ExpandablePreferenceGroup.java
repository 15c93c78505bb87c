/*
 * Keeps a preference group's children off the list while collapsed and shows them inline when
 * expanded, by tying the library's isOnSameScreenAsChildren to one flag. A click flips the flag
 * and rebuilds the hierarchy. When the click opens the group, it also finds the group's row in the
 * enclosing RecyclerView and posts a scroll task for that position. The flag may be preset from
 * the saved values of two-state children as they are added.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

import java.lang.ref.WeakReference;

import unnamed.ScrollToPositionTask;

/**
 * A preference group which can be expanded or collapsed.
 */
public class ExpandablePreferenceGroup extends PreferenceGroup {

    /**
     * Read by isOnSameScreenAsChildren; while false the library does not flatten this group's
     * children into the shown list.
     */
    public boolean mExpanded = false;
    /**
     * Row last bound for this group, held weakly; onClick treats an unset or cleared reference as
     * no row and skips the scroll.
     */
    public WeakReference<View> mBoundView;

    public ExpandablePreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_expandable);
    }

    public final void setExpanded(boolean expanded) {
        if (expanded != mExpanded) {
            mExpanded = expanded;
            // Makes the preference adapter rebuild its list so the children appear or disappear;
            // nothing happens when the state is unchanged.
            notifyHierarchyChanged();
        }
    }

    @Override
    public boolean isOnSameScreenAsChildren() {
        return mExpanded;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        View view = holder.itemView;
        // Recorded on every bind, so onClick walks up from the row currently showing this group.
        mBoundView = new WeakReference<>(view);
        super.onBindViewHolder(holder);

        ImageView expanderView = (ImageView) view.findViewById(R.id.expander);
        if (expanderView != null) {
            // The arrow points up while expanded and down while collapsed.
            expanderView.setImageResource(mExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        }
    }

    @Override
    public void onClick() {
        setExpanded(!mExpanded);
        // Only expanding scrolls; collapsing stops after the hierarchy change.
        if (!mExpanded) {
            return;
        }

        View v = (mBoundView == null ? null: mBoundView.get());
        if (v == null) {
            return;
        }

        RecyclerView listView = null;
        View child = v;
        // Walks up from the bound view to the nearest RecyclerView. child ends as the list's
        // direct child (the row), which getChildAdapterPosition expects.
        while (v != null) {
            if (v instanceof RecyclerView) {
                listView = (RecyclerView) v;
                break;
            } else {
                ViewParent parent = v.getParent();
                child = v;
                v = parent instanceof View ? (View) parent : null;
            }
        }
        if (listView != null) {
            final RecyclerView fListView = listView;
            // Position of this group's row in the list.
            final int groupPos = listView.getChildAdapterPosition(child);

            // Delay in milliseconds before scrolling.
            final int delay = 100;
            listView.postDelayed(new ScrollToPositionTask(this, fListView, groupPos), delay);
        }
    }

    @Override
    public boolean onPrepareAddPreference(Preference preference) {
        boolean ret = super.onPrepareAddPreference(preference);
        // Only a child the superclass accepted counts, and once mExpanded is true later children
        // leave it alone. A missing key reads as false, and the flag is set directly, without
        // notifyHierarchyChanged.
        if (ret && !mExpanded && preference instanceof TwoStatePreference) {
            // Start expanded if a two-state child preference is enabled.
            mExpanded = PreferenceManager.getDefaultSharedPreferences(
                    getContext()).getBoolean(preference.getKey(), false);
        }

        return ret;
    }
}

// Stand-in for the launcher base's AllAppsGridAdapter (another program): binds the search results as app icons.
package com.android.launcher3.allapps;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.touch.ItemLongClickListener;
import com.tellaria.tellaria.R;

/**
 * Binds each search-matched app to a clickable, long-pressable icon; the stored search query is
 * never read.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AlphabeticalAppsList mApps;
    private String mLastSearchQuery;

    public AllAppsGridAdapter(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public void setLastSearchQuery(String query) {
        mLastSearchQuery = query;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.app_icon_paged, parent, false);
        icon.setOnClickListener(ItemClickHandler.INSTANCE);
        icon.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS);
        return new RecyclerView.ViewHolder(icon) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BubbleTextView) holder.itemView).applyFromApplicationInfo(mApps.getFilteredApps().get(position));
    }

    @Override
    public int getItemCount() {
        return mApps.getFilteredApps().size();
    }
}

package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.preference.ExpandablePreferenceGroup;

/** Scrolls the list so the children of a just expanded group come into view. */
public class ScrollToPositionTask implements Runnable {
    public final ExpandablePreferenceGroup group;
    public final RecyclerView list;
    public final int position;

    public ScrollToPositionTask(ExpandablePreferenceGroup group, RecyclerView list, int position) {
        this.group = group;
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        if (position >= 0) list.smoothScrollToPosition(position + group.getPreferenceCount());
    }
}

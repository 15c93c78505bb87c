/*
 * RecyclerView holder for a preference row that caches child views by id and remembers the row's
 * original background and title colors. The constructor fills the cache and snapshots those
 * styles; findCachedView serves later lookups, and applyStyles uses it to put the background and
 * title colors back when a recycled row was changed. The divider flags are only stored and read
 * back.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public ColorStateList titleTextColors;
    public boolean dividerAllowedAbove;
    public boolean dividerAllowedBelow;

    /**
     * Keyed by view id; the constructor may store null for ids the layout lacks.
     */
    public final SparseArray<View> cachedViews = new SparseArray<>(4);

    public final Drawable originalBackground;

    public PreferenceViewHolder(View itemView) {
        super(itemView);

        TextView titleTextView = (TextView) itemView.findViewById(android.R.id.title);
        cachedViews.put(android.R.id.title, titleTextView);
        cachedViews.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        cachedViews.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        cachedViews.put(PreferenceIds.viewId, itemView.findViewById(PreferenceIds.viewId));
        cachedViews.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

        originalBackground = itemView.getBackground();

        if (titleTextView != null) {
            titleTextColors = titleTextView.getTextColors();
        }
    }

    public void setDividerAllowedAbove(boolean allowed) {
        dividerAllowedAbove = allowed;
    }

    public void setDividerAllowedBelow(boolean allowed) {
        dividerAllowedBelow = allowed;
    }

    public boolean isDividerAllowedAbove() {
        return this.dividerAllowedAbove;
    }

    /**
     * A cached null counts as a miss, so absent views are searched again on every call; only found
     * views are added to the cache.
     */
    public View findCachedView(final int viewId) {
        final View cachedView = this.cachedViews.get(viewId);
        if (cachedView != null) return cachedView;

        final View view = this.itemView.findViewById(viewId);
        if (view != null) {
            this.cachedViews.put(viewId, view);
        }

        return view;
    }

    public boolean isDividerAllowedBelow() {
        return dividerAllowedBelow;
    }

    public void applyStyles() {
        // Reference comparison: the saved background is restored only when a different drawable is
        // now set.
        if (this.itemView.getBackground() != this.originalBackground) {
            ViewUtils.setBackground(this.itemView, this.originalBackground);
        }

        final TextView titleTextView = (TextView) this.findCachedView(android.R.id.title);
        if (titleTextView != null && this.titleTextColors != null) {
            // Skips setTextColor when the colors already match, avoiding a redundant update.
            if (!titleTextView.getTextColors().equals(this.titleTextColors)) {
                titleTextView.setTextColor(this.titleTextColors);
            }
        }
    }
}

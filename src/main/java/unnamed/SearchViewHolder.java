/*
 * Finds a row's title and icon views by id once, when the holder is made. If the layout lacks one
 * of these ids, findViewById returns null and that field stays null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

/** Row of an icon_text or floating_search_empty layout. */
public class SearchViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;

    public SearchViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.shortcut_title);
        icon = itemView.findViewById(R.id.shortcut_icon);
    }
}

/*
 * Finds the icon, label and check box of a shortcut picker row by id. The check box is kept as a
 * plain View named badge, which ShortcutAppsAdapter hides.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

/** A row of R.layout.shortcut_picker_item. */
public class ShortcutViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public View badge;

    public ShortcutViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.shortcut_icon);
        label = view.findViewById(R.id.shortcut_title);
        badge = view.findViewById(R.id.shortcut_check);
    }
}

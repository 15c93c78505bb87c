/*
 * Keeps the label, icon and check box of one app picker row, found once by id when the holder is
 * made. An adapter that rebinds the row reuses these fields instead of searching the view tree
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

/**
 * Row of the app pickers (R.layout.shortcut_picker_item): label, icon and check box.
 */
public class PickerViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public CheckBox checkBox;

    public PickerViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.shortcut_title);
        iconView = itemView.findViewById(R.id.shortcut_icon);
        checkBox = itemView.findViewById(R.id.shortcut_check);
    }
}

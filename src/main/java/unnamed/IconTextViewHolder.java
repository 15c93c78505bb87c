/*
 * Looks up the icon and title views of a row once, so adapters can bind an app's icon and label
 * without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

/**
 * Row of R.layout.icon_text: an icon above its title.
 */
public class IconTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;

    public IconTextViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.shortcut_icon);
        titleView = itemView.findViewById(R.id.shortcut_title);
    }
}

/*
 * Caches the title and icon views of an app row so a RecyclerView adapter can rebind them without
 * searching the layout again on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;

/**
 * Holds an app row's icon and label.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public AppViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.shortcut_title);
        iconView = view.findViewById(R.id.shortcut_icon);
    }
}

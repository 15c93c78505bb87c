/*
 * Shows one category of the icon picker's icons in a RecyclerView grid and reports taps back to
 * the picker activity. The adapter picks its group by index from the activity's view model. Each
 * cell is bound by loading the icon's drawable resource URI with Glide. Every view holder shares
 * the adapter's list, so a tapped position indexes the same list the activity receives.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.icons.IconPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    public static class IconViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public IconPickerActivity activity;
        public final List<IconPickerActivity.IconEntry> icons;

        public IconViewHolder(@NonNull View itemView, IconPickerActivity activity, List<IconPickerActivity.IconEntry> icons) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.picker_icon);
            this.icons = icons;
            this.activity = activity;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.activity != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is passed on as is.
                this.activity.onIconSelected(getAdapterPosition(), icons);
            }
        }
    }

    public final IconPickerActivity activity;
    public List<IconPickerActivity.IconEntry> icons = null;

    public IconAdapter(IconPickerActivity icp, int category) {
        super();
        this.activity = icp;
        final ArrayList<ArrayList<IconPickerActivity.IconEntry>> iconGroups = activity.viewModel.getIcons().getValue();
        if (iconGroups != null)
        {
            // category must index an existing group, or get throws. subList returns a view backed
            // by the group, so later changes to the group show through here.
            final List<IconPickerActivity.IconEntry> group = iconGroups.get(category);
            if (!group.isEmpty())
            {
                // a leading header entry is not shown as an icon
                if (group.get(0).hasTab)
                    this.icons = group.subList(1, group.size());
                else
                    this.icons = group;
            }
        }
        // A missing group list or an empty group leaves icons null; the empty list lets
        // getItemCount and binding run without a null check.
        if (this.icons == null)
            this.icons =  new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int pos) {
        Uri image_link;

        if (activity.isSystemIcons)
            image_link = Uri.parse("android.resource://" + icons.get(pos).packageName + "/" + icons.get(pos).resId);
        else
            image_link = Uri.parse("android.resource://" + activity.packageName + "/" + icons.get(pos).resId);

        Glide.with(activity)
                .load(image_link)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                )
                .into(((IconViewHolder) holder).iconView);
    }

    @NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_picker_icon, parent, false);
        // Each cell is a quarter of the parent's width, so a 1080 px wide parent gives 270 px
        // cells, four per row, with the height taken from app_icon_size.
        v.setLayoutParams(new LinearLayout.LayoutParams(parent.getWidth() / 4, activity.getResources().getDimensionPixelSize(R.dimen.app_icon_size)));

        return new IconViewHolder(v, activity, icons);
    }
}

/*
 * Turns an array of labels into clickable bottom sheet rows. When itemTags is given, each label is
 * drawn in the typeface whose family name is its tag. The row at selectedIndex gets a green
 * background, white text and a tick at its end. Rows use the theme's selectable background, and
 * their text is white in the dark theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tellaria.tellaria.R;

/**
 * Lists items in a bottom sheet. Clicking a row reports its position and then calls dismiss on the
 * dialog. selectedIndex is fixed when the adapter is built.
 */
public final class OptionsAdapter extends RecyclerView.Adapter<OptionViewHolder> {
    public final Context context;
    public final PickerCallbacks.GridSizeSaver selectListener;
    public final BottomSheetDialogFragment dialog;
    public final int selectedIndex;
    public final CharSequence[] items;
    /**
     * May be null. When set, it needs an entry for every position in items, and each entry must be
     * a String because onBindViewHolder casts it to one.
     */
    public final CharSequence[] itemTags;

    public OptionsAdapter(Context context, CharSequence[] items, CharSequence[] itemTags, PickerCallbacks.GridSizeSaver selectListener, BottomSheetDialogFragment dialog, int selectedIndex) {
        this.context = context;
        this.selectListener = selectListener;
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.itemTags = itemTags;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_option, parent, false);
        view.setBackground(getSelectableBackground(android.R.attr.selectableItemBackground));
        final OptionViewHolder viewHolder = new OptionViewHolder(view);
        if (ThemeUtils.isDarkTheme(context))
            viewHolder.textView.setTextColor(Color.WHITE);
        // The listener keeps the holder rather than a position, so the position is read at click
        // time and stays right after the holder is rebound to another row.
        view.setOnClickListener((v) -> onItemClicked(viewHolder, v));

        return viewHolder;
    }

    /**
     * Resolves a theme attribute to its drawable through a one-entry TypedArray. The drawable is
     * read before recycle, because the array must not be used after it is returned.
     */
    public final Drawable getSelectableBackground(int id) {
        int[] attrs = new int[] {id};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0);
        ta.recycle();
        return drawableFromTheme;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public final void onItemClicked(OptionViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition(); // gets item position
        // perform on click action
        selectListener.accept(position);
        // dismiss dialog after click
        dialog.dismiss();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        TextView textView = holder.textView;
        // Set font text
        if (textView != null) {
            textView.setText(items[position]);
            if (itemTags != null) {
                textView.setTag(itemTags[position]);
                // Set a new Typeface from the tag
                Typeface tf = Typeface.create((String) itemTags[position], Typeface.NORMAL);
                textView.setTypeface(tf);
            }
        }
        // Set selected item
        if (this.selectedIndex == position) {
            // selected
            final int green = context.getResources().getColor(R.color.green);
            // set background color to green (selected)
            if (textView != null) {
                textView.setBackgroundColor(green);
                textView.setTextColor(Color.WHITE);
            }

            // set the tick image
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_tick);
            // resize the drawable
            final float density = context.getResources().getDisplayMetrics().density;
            // Converts 24 dp to pixels. For example, a density of 2.0 gives 48, so the tick is 48
            // by 48 pixels.
            final int dp = (int) (density * 24);
            // Bounds are required because setCompoundDrawables draws the drawable at exactly the
            // bounds it already has.
            drawable.setBounds(0, 0, dp, dp);
            if (textView != null) {
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        } else if (textView != null && textView.getCompoundDrawables()[2] != null) {
            // if the drawable isn't null and it's not the selected item
            textView.setCompoundDrawables(null, null, null, null);
            textView.setBackground(getSelectableBackground(android.R.attr.selectableItemBackground));

            if (!ThemeUtils.isDarkTheme(context))
                textView.setTextColor(Color.BLACK);
        }
    }
}

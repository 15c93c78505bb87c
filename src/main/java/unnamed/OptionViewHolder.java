package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of a list sheet: a single text view. */
public class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public OptionViewHolder(View view) {
        super(view);
        textView = (TextView) view;
    }
}

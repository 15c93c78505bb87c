// Stand-in for the launcher base's BaseRecyclerView (another program): a RecyclerView that knows its scroll.
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }
}

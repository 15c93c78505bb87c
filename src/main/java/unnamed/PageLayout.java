/*
 * A CellLayout page that adds a FocusHighlightView as its first child on creation and sets that
 * view's layout size to 100 by 100. clearPage removes every child, including that view, and sets
 * the layer type to none.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.CellLayout;

public class PageLayout extends CellLayout {
  public final FocusHighlightView contentView;

  public PageLayout(Context context) {
    super(context);

    contentView = new FocusHighlightView(context);
    addView(contentView, 0);

    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
    layoutParams.width = 100;
    layoutParams.height = 100;
  }

  public int getPageChildCount() {
    return getChildCount();
  }

  public void clearPage() {
    removeAllViews();
    setLayerType(View.LAYER_TYPE_NONE, null);
  }
}

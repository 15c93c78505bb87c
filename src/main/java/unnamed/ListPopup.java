package unnamed;

import android.widget.ListView;

/**
 * A popup that shows a list; getListView exposes its ListView.
 */
public interface ListPopup {
  /**
   * Dismisses this {@link ListPopup}.
   */
  void dismiss();

  /**
   * Shows this {@link ListPopup}.
   */
  void show();

  /**
   * @return {@code true} if this list is being shown.
   */
  boolean isShowing();

  ListView getListView();
}

/*
 * A single-method callback that is handed a Rect when invoked.
 */
package unnamed;

import android.graphics.Rect;

public interface ViewBoundsListener {
    void onBoundsChanged(Rect bounds);
}

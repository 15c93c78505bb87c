/*
 * Maps a view and its current ViewState to a resulting ViewState.
 */
package unnamed;

import android.view.View;

public interface ViewTransform {
  ViewState transform(View view, ViewState viewState);
}

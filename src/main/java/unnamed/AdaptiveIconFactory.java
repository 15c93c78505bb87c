/*
 * Builds a platform AdaptiveIconDrawable from the given background and foreground drawables,
 * passed straight through.
 */
package unnamed;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public final class AdaptiveIconFactory {

    public static AdaptiveIconDrawable createAdaptiveIcon(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }
}

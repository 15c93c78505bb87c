/*
 * Picks the saveLayerAlpha overload by platform level: above Lollipop the flagless form, otherwise
 * the one passing ALL_SAVE_FLAG; returns the save count.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {

        public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}

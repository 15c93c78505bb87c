// Stand-in for the launcher base's PreviewItemDrawingParams (another program): where one icon of a folder preview is drawn.
package com.android.launcher3.folder;

import android.graphics.drawable.Drawable;

public class PreviewItemDrawingParams {
    public Drawable drawable;
    public float transX, transY, scale, overlayAlpha;

    public PreviewItemDrawingParams(float transX, float transY, float scale, float overlayAlpha) {
        update(transX, transY, scale, overlayAlpha);
    }

    public PreviewItemDrawingParams update(float transX, float transY, float scale, float overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
        return this;
    }
}

// Stand-in for the launcher base's BitmapRenderer (another program): records drawing into a bitmap.
package com.android.launcher3.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

public interface BitmapRenderer {
    void draw(Canvas out);

    static Bitmap createHardwareBitmap(int width, int height, BitmapRenderer renderer) {
        Picture picture = new Picture();
        renderer.draw(picture.beginRecording(width, height));
        picture.endRecording();
        return Bitmap.createBitmap(picture);
    }
}

/*
 * Describes a GL_TEXTURE_2D texture whose flip and opacity flags are public fields set by its
 * owner. release does nothing here. The content counts as valid only while isLoaded is true, and a
 * warning is logged otherwise.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

public class RawTextureTarget extends GlUtil {

    public boolean flipped;

    @Override
    public boolean isFlipped() {
        return flipped;
    }

    @Override
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public boolean opaque;

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isContentValid(GlCanvas s) {
        boolean isValid = isLoaded();
        if (!isValid) Log.w("RawTexture", "lost the content due to context change");
        return isValid;
    }
}

/*
 * Base class for parcelable providers of icon-related resources. Every drawable and color state
 * list hook returns null here, and getLabel returns the label it is given, so a subclass overrides
 * only the resources it supplies. Each hook receives the same source size, bitmap color, and
 * circular and mask flags. release does nothing in this class.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

public abstract class ResourceProvider implements Parcelable {

    public Drawable getBadgeDrawable(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public ColorStateList getStateList(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public Drawable getIconDrawable(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public Drawable getPressedDrawable(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public Drawable getDisabledDrawable(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public CharSequence getLabel(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask, CharSequence label) {
        // Passes the caller's label through unchanged unless a subclass overrides this.
        return label;
    }

    public ColorStateList getTintList(Context context, int sourceWidth, int sourceHeight, int
        bitmapColor, boolean isCircular, boolean useIconMask) {
        return null;
    }

    public void release(Context context) {

    }

}

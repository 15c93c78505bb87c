package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Implemented by views whose button drawable takes a tint list and a PorterDuff tint mode.
 */
public interface SupportButtonTintable {

    /**
     * Get the tint color for the button drawable.
     *
     * @return the tint color to draw to the button drawable.
     */
    ColorStateList getSupportButtonTintList();

    /**
     * Set the tint color for the button drawable.
     *
     * @param tint the tint color to draw to the button drawable.
     */
    void setSupportButtonTintList(ColorStateList tint);

    /**
     * Set the tint mode of the button.
     *
     * @param tintMode tint mode when tint colors are applied.
     */
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}

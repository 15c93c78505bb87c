/*
 * Extends SpinnerAdapter with a getter and a setter for a Resources.Theme tied to the drop-down
 * views.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemedAdapter extends SpinnerAdapter {
    
    public abstract Resources.Theme getDropDownViewTheme();
    
    public abstract void setDropDownViewTheme(Resources.Theme theme);
}

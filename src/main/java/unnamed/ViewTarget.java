/*
 * BackHelper over View whose protected constructor passes null to its superclass.
 */
package unnamed;

import android.view.View;

public class ViewTarget extends BackHelper<View> {

    protected ViewTarget() {
        super(null);
    }
}

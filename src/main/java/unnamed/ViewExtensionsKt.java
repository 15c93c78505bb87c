/*
 * Stores a ViewTreeOwner on a view under the ViewTagIds.ownerTag key, after checking the receiver.
 */
package unnamed;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void setTag(View view, ViewTreeOwner tag) {
        Checks.checkParameterNotNull(view, "<this>");
        view.setTag(ViewTagIds.ownerTag, tag);
    }
}

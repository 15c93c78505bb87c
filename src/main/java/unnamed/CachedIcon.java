package unnamed;

import android.graphics.Bitmap;

/** An icon kept for one component of one user (IconProvider.iconEntries). */
public class CachedIcon {
    /** ComponentName.flattenToString() of the component. */
    public String componentName;
    /** UserHandle.hashCode() of its user. */
    public int userHash;
    public Bitmap bitmap;
}

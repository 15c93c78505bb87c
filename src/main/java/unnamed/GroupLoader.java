package unnamed;

import android.content.Context;
import android.util.LongSparseArray;

/**
 * The drawer's app groups. Temporary: issue 8 brings the loader and its storage.
 */
public class GroupLoader {
    public final LongSparseArray<AppGroupInfo> groups = new LongSparseArray<>();

    public GroupLoader(Context context) {
    }
}

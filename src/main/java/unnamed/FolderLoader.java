package unnamed;

import android.content.Context;

import com.android.launcher3.FolderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's folders. Temporary: issue 8 brings the loader and its storage.
 */
public class FolderLoader {
    public final List<FolderInfo> folderList = new ArrayList<>();

    public FolderLoader(Context context) {
    }
}

package unnamed;

import android.content.ComponentName;
import android.os.UserHandle;

/** An app (or a drawer folder, component "#PEAR_FOLDER"/folder id) of an app group; label is its row id. */
public class GroupMember {
    public ComponentName componentName;
    public UserHandle user;
    public long label;
}

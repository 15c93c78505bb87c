/*
 * Mirrors the app_groups and group_members tables in memory. reload() reads groups in position
 * order, then attaches each member row to the group with its groupId. workHidden becomes true
 * whenever a type 1 group exists. addGroup and addMember update memory as well as the database.
 * updateGroup, deleteGroup and removeMember write only through the resolver.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Process;
import android.os.UserHandle;
import android.util.LongSparseArray;

import com.android.launcher3.compat.UserManagerCompat;

/**
 * The drawer's app groups and their members, kept in the launcher database. groups is keyed by position, so
 * its order is the tab order.
 */
public class GroupLoader {
    /**
     * Keyed by position, not id: if two groups share a position, only the one put last is kept.
     */
    public LongSparseArray<AppGroupInfo> groups = new LongSparseArray<>();
    public boolean workHidden;
    public final Context context;
    public final ContentResolver resolver;

    public GroupLoader(Context context) {
        this.context = context.getApplicationContext();
        resolver = this.context.getContentResolver();
    }

    public void reload() {
        // A fresh array replaces the old one, so anything holding the previous reference keeps the
        // old data.
        groups = new LongSparseArray<>();
        workHidden = false;
        try (Cursor c = resolver.query(FolderLoader.GROUPS, new String[]{"_id", "name", "position", "type"}, null, null, "position")) {
            while (c.moveToNext()) {
                AppGroupInfo g = new AppGroupInfo();
                g.id = c.getLong(0);
                g.name = c.getString(1);
                g.position = c.getInt(2);
                g.type = c.getInt(3);
                workHidden |= g.type == 1;
                groups.put(g.position, g);
            }
        }
        try (Cursor c = resolver.query(FolderLoader.MEMBERS, new String[]{"_id", "groupId", "component", "profileId"}, null, null, "_id")) {
            while (c.moveToNext()) {
                for (int i = 0; i < groups.size(); i++) {
                    // Each member row is matched by scanning every group for its groupId; rows of
                    // groups that were not loaded are dropped.
                    if (groups.valueAt(i).id != c.getLong(1)) continue;
                    GroupMember m = new GroupMember();
                    // label holds the member's row id, which removeMember deletes by.
                    m.label = c.getLong(0);
                    m.componentName = ComponentName.unflattenFromString(c.getString(2));
                    // A member whose stored user hash matches no current profile is skipped.
                    m.user = userFor(c.getInt(3));
                    if (m.user != null) groups.valueAt(i).members.add(m);
                }
            }
        }
    }

    private UserHandle userFor(int profileId) {
        // Profiles are compared by UserHandle.hashCode(), the same value addMember stores as
        // profileId.
        if (Process.myUserHandle().hashCode() == profileId) return Process.myUserHandle();
        for (UserHandle u : UserManagerCompat.getInstance(context).getUserProfiles()) if (u.hashCode() == profileId) return u;
        return null;
    }

    public void addGroup(AppGroupInfo group) {
        group.id = ContentUris.parseId(resolver.insert(FolderLoader.GROUPS, values(group)));
        groups.put(group.position, group);
        workHidden |= group.type == 1;
    }

    public void updateGroup(AppGroupInfo group) {
        resolver.update(FolderLoader.GROUPS, values(group), "_id = ?", new String[]{String.valueOf(group.id)});
    }

    // A folder's contents changed: the groups that hold it are read again.
    public void updateGroup(long folderId) {
        // Folders are stored as members with this component. The first group found holding it
        // triggers a full reload and ends the scan.
        ComponentName folder = new ComponentName("#PEAR_FOLDER", "" + folderId);
        for (int i = 0; i < groups.size(); i++)
            for (GroupMember m : groups.valueAt(i).members)
                if (folder.equals(m.componentName)) {
                    reload();
                    return;
                }
    }

    public void deleteGroup(AppGroupInfo group) {
        String[] id = {String.valueOf(group.id)};
        resolver.delete(FolderLoader.MEMBERS, "groupId = ?", id);
        resolver.delete(FolderLoader.GROUPS, "_id = ?", id);
        // Deleting a type 1 group clears workHidden without checking for any other type 1 group.
        if (group.type == 1) workHidden = false;
    }

    public void addMember(GroupMember member, AppGroupInfo group) {
        ContentValues v = new ContentValues();
        v.put("groupId", group.id);
        v.put("component", member.componentName.flattenToString());
        v.put("profileId", member.user.hashCode());
        member.label = ContentUris.parseId(resolver.insert(FolderLoader.MEMBERS, v));
        group.members.add(member);
    }

    public void removeMember(long label) {
        resolver.delete(FolderLoader.MEMBERS, "_id = ?", new String[]{String.valueOf(label)});
    }

    private static ContentValues values(AppGroupInfo group) {
        ContentValues v = new ContentValues();
        v.put("name", group.name);
        v.put("position", group.position);
        v.put("type", group.type);
        return v;
    }
}

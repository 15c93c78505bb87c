// Stand-in for the launcher base's PackageUserKey (another program): a package together with its user.
package com.android.launcher3.util;

import android.os.UserHandle;

import com.android.launcher3.ItemInfo;

import java.util.Objects;

public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;

    public PackageUserKey(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
    }

    public boolean updateFromItemInfo(ItemInfo info) {
        // Any item with a target passes here; the launcher base also requires an application item.
        if (info.getTargetComponent() == null) return false;
        mPackageName = info.getTargetComponent().getPackageName();
        mUser = info.user;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageUserKey && Objects.equals(mPackageName, ((PackageUserKey) o).mPackageName)
                && Objects.equals(mUser, ((PackageUserKey) o).mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }
}

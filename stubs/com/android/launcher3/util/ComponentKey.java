// Stand-in for the launcher base's ComponentKey (another program): a component together with its user.
package com.android.launcher3.util;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    /**
     * Null arguments are kept in this stub; the launcher base's ComponentKey throws
     * NullPointerException here.
     */
    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentKey && ((ComponentKey) o).componentName.equals(componentName)
                && ((ComponentKey) o).user.equals(user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }
}

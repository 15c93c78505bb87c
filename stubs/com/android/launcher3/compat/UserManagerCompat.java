// Stand-in for the launcher base's UserManagerCompat (another program): the system's user profiles.
package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public class UserManagerCompat {
    private static UserManagerCompat sInstance;
    private final UserManager mUserManager;

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) sInstance = new UserManagerCompat(context.getApplicationContext());
        return sInstance;
    }

    private UserManagerCompat(Context context) {
        mUserManager = context.getSystemService(UserManager.class);
    }

    public List<UserHandle> getUserProfiles() {
        return mUserManager.getUserProfiles();
    }
}

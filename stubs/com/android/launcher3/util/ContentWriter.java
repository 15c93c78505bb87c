// Stand-in for the launcher base's ContentWriter (another program): builds the values of a provider row.
package com.android.launcher3.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.os.UserManager;

public class ContentWriter {
    private final ContentValues mValues = new ContentValues();
    private final Context mContext;

    public ContentWriter(Context context) {
        mContext = context;
    }

    public ContentWriter put(String key, int value) { mValues.put(key, value); return this; }
    public ContentWriter put(String key, long value) { mValues.put(key, value); return this; }
    public ContentWriter put(String key, byte[] value) { mValues.put(key, value); return this; }

    public ContentWriter put(String key, CharSequence value) {
        mValues.put(key, value == null ? null : value.toString());
        return this;
    }

    public ContentWriter put(String key, Intent value) {
        mValues.put(key, value == null ? null : value.toUri(0));
        return this;
    }

    public ContentWriter put(String key, UserHandle user) {
        return put(key, mContext.getSystemService(UserManager.class).getSerialNumberForUser(user));
    }

    /**
     * The context goes unused in this stub; the launcher base's getValues uses it to write a
     * pending icon.
     */
    public ContentValues getValues(Context context) {
        return mValues;
    }
}

/*
 * Wraps a WindowManager.LayoutParams in a Parcelable of its own so that it can be sent through the
 * older windowAttached call. The wrapped params are written as a single nested parcelable and read
 * back through CREATOR.
 */
package com.tellaria.nowcompanion;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.WindowManager;

public class WindowLayoutParams implements Parcelable
{

    public static final Parcelable.Creator<WindowLayoutParams> CREATOR = new Parcelable.Creator<WindowLayoutParams>() {

        @Override
        public WindowLayoutParams createFromParcel(Parcel source) {
            return new WindowLayoutParams(source);
        }

        @Override
        public WindowLayoutParams[] newArray(int size) {
            return new WindowLayoutParams[size];
        }
    };
    public WindowManager.LayoutParams mWindowAttrs;

    public WindowLayoutParams(Parcel source) {
        readFromParcel(source);
    }

    public WindowLayoutParams(WindowManager.LayoutParams windowAttrs) {
        mWindowAttrs = windowAttrs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public void readFromParcel(Parcel source) {
        // Reads the one nested value written by writeToParcel, using the framework class loader of
        // LayoutParams.
        mWindowAttrs = source.readParcelable(WindowManager.LayoutParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mWindowAttrs, flags);
    }

}

package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A simple wrapper around an activity's result code and result data intent.
 */
@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * The result code, custom values may be used or one of {@link Activity#RESULT_CANCELED}, {@link
     * Activity#RESULT_OK}
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * The data intent containing additional data about the result, or {@code null} if not used or
     * cancelled
     */
    public Intent getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityResult{" +
                "resultCode=" + resultCodeName(resultCode) +
                ", data=" + data +
                '}';
    }

    /**
     * For example, RESULT_OK gives "RESULT_OK" and 5 gives "5".
     */
    public static String resultCodeName(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            case Activity.RESULT_OK:
                return "RESULT_OK";
            default:
                return String.valueOf(resultCode);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is the result code, a flag of 1 if data is present and 0 if not, then the
        // Intent only when the flag is 1.
        dest.writeInt(resultCode);
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    public ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // Must read in the same order writeToParcel writes; a 0 flag restores null data.
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<ActivityResult> CREATOR =
            new Parcelable.Creator<ActivityResult>() {
                public ActivityResult createFromParcel(Parcel in) {
                    return new ActivityResult(in);
                }

                public ActivityResult[] newArray(int size) {
                    return new ActivityResult[size];
                }
            };
}

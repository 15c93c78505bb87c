/*
 * Carries a list of string labels and a list of u2ca items through a Parcel so the pair can be
 * saved and restored together.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.u2ca;

import java.util.List;

@SuppressLint("BanParcelableUsage")
public class ItemListState implements Parcelable {
    public final List<String> labels;
    public final List<u2ca> items;

    /**
     * Reads in the same order writeToParcel writes, labels first and then items, because a Parcel
     * is read sequentially and swapping the order would misread both lists.
     */
    public ItemListState(Parcel in) {
        labels = in.createStringArrayList();
        items = in.createTypedArrayList(u2ca.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(labels);
        dest.writeTypedList(items);
    }

    /**
     * Required by Parcelable so the framework can rebuild instances; createFromParcel just
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ItemListState> CREATOR = new Parcelable.Creator<ItemListState>() {
        @Override
        public ItemListState createFromParcel(Parcel in) {
            return new ItemListState(in);
        }

        @Override
        public ItemListState[] newArray(int size) {
            return new ItemListState[size];
        }
    };
}

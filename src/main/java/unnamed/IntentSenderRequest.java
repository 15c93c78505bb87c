/*
 * Parcelable value holding an IntentSender, an optional fill-in Intent, a flags mask and flag
 * values, built directly or through Builder. writeToParcel and the Parcel constructor must keep
 * the same field order (sender, intent, mask, values) because the parcel is read back by position.
 * The sender is checked non-null both on construction and when read from a parcel.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {
    /**
     * Empty holder with no state or behavior of its own.
     */
    public static final Companion Companion = new Companion(null);
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagValues;

    public final Intent getFillInIntent() {
        return this.fillInIntent;
    }

    public final int getFlagValues() {
        return this.flagValues;
    }

    public final IntentSender getIntentSender() {
        return this.intentSender;
    }

    public final int getFlagsMask() {
        return this.flagsMask;
    }

    public static final Creator<IntentSenderRequest> CREATOR = new Creator<IntentSenderRequest>() {
        @Override
        public IntentSenderRequest createFromParcel(Parcel inParcel) {
            Intrinsics.checkNotNullParameter(inParcel, "inParcel");
            return new IntentSenderRequest(inParcel);
        }

        @Override
        public IntentSenderRequest[] newArray(int size) {
            return new IntentSenderRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This write order must match the order of reads in the Parcel constructor.
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagValues);
    }

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagValues) {
        super();
        // Throws when intentSender is null; fillInIntent may be null.
        Intrinsics.checkNotNullParameter(intentSender, "intentSender");
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagValues = flagValues;
    }

    private static final IntentSender readIntentSender(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
        // A null parcelable here, such as a null sender written to the parcel, throws instead of
        // yielding a request without a sender.
        Intrinsics.checkNotNull(parcelable);
        return (IntentSender) parcelable;
    }

    public IntentSenderRequest(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads happen in the order writeToParcel
        // wrote them.
        this(readIntentSender(parcel), (Intent)parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
    }

    /**
     * Starts with no fill-in intent and both flag fields at 0; build passes the current values to
     * the constructor, so one builder can produce several requests.
     */
    public static final class Builder {
        public Intent fillInIntent;
        public int flagValues;
        public int flagsMask;
        public final IntentSender intentSender;

        public final Builder setFillInIntent(Intent fillInIntent) {
            this.fillInIntent = fillInIntent;
            return this;
        }

        public final IntentSenderRequest build() {
            return new IntentSenderRequest(this.intentSender, this.fillInIntent, this.flagsMask, this.flagValues);
        }

        /**
         * Takes values before mask, the reverse of the constructor's parameter order.
         */
        public final Builder setFlags(int values, int mask) {
            this.flagValues = values;
            this.flagsMask = mask;
            return this;
        }

        public Builder(IntentSender intentSender) {
            super();
            Intrinsics.checkNotNullParameter(intentSender, "intentSender");
            this.intentSender = intentSender;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}

/*
 * Wraps one indexed entry of emoji metadata and keeps two small flags in a single int. Every
 * getter calls getBuffer, which hands the calling thread's reusable EmojiItem to the repository's
 * metadata list together with mIndex, then reads from that item. Because the item is shared per
 * thread, each getter call replaces what the previous call read on that thread. The state bits and
 * the present bit are written separately, and each setter keeps the other's bits.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;

public class EmojiGlyph {

    // Bits 0-1 hold the state, bit 2 the present flag.
    public volatile int mFlags = 0;
    public final MetadataRepo mMetadata;
    public final int mIndex;
    public static final ThreadLocal<EmojiItem> sLocalBuffer = new ThreadLocal<>();

    public EmojiGlyph(MetadataRepo metadata, int index) {
        mMetadata = metadata;
        mIndex = index;
    }

    public int getId() {
        return getBuffer().id();
    }

    public int getCodepointCount() {
        return getBuffer().codepointCount();
    }

    public int getCodepoint(int index) {
        return getBuffer().codepoint(index);
    }

    public short getShort() {
        return getBuffer().shortValue();
    }

    @SuppressLint("KotlinPropertyAccess")
    public void setFlag(boolean defined) {
        final int present = mFlags & 4;
        // Keeps bit 2 and sets the state to 2 when defined and to 1 otherwise; for example, flags
        // 5 with defined true becomes 4 | 2 = 6.
        mFlags = defined ? present | 2 : present | 1;
    }

    @SuppressLint("KotlinPropertyAccess")
    public int getStateBits() {
        return mFlags & 3;
    }

    /**
     * The ThreadLocal lets each thread reuse one EmojiItem instead of allocating one per call, so
     * callers must read what they need before the next getter call on the same thread.
     */
    public final EmojiItem getBuffer() {
        EmojiItem buffer = sLocalBuffer.get();
        if(buffer == null) {
            buffer = new EmojiItem();
            sLocalBuffer.set(buffer);
        }
        mMetadata.getMetadataList().list(buffer, mIndex);
        return buffer;
    }

    public void drawText(Canvas canvas, float x, float y, Paint paint) {
        Typeface saved = paint.getTypeface();
        Typeface override = mMetadata.getTypeface();
        paint.setTypeface(override);
        // Each glyph takes two chars in the shared char array.
        canvas.drawText(mMetadata.getEmojiCharArray(), mIndex * 2, 2, x, y, paint);
        // Restoring the saved typeface leaves the caller's paint as it was before the draw.
        paint.setTypeface(saved);
    }

    public int getSuperCount() {
        return getBuffer().primarySize();
    }

    public int getClassCount() {
        return getBuffer().secondarySize();
    }

    public boolean isDefined() {
        return getBuffer().isDefined();
    }

    public boolean isPresent() {
        return (mFlags & 4) > 0;
    }

    public void setPresent(boolean present) {
        // Clearing present keeps only bits 0-1; for example, flags 6 becomes 2.
        int state = getStateBits();
        if(present) {
            mFlags = state | 4;
        } else {
            mFlags = state;
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        builder.append(Integer.toHexString(getId()));
        builder.append(", codepoints:");
        final int count = getCodepointCount();
        for(int i = 0; i < count; i++) {
            builder.append(Integer.toHexString(getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }
}

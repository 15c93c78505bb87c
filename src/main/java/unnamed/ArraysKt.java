/*
 * Holds array helpers that check for null receivers with Kotlin Intrinsics and then copy, fill or
 * wrap arrays through Arrays and System.arraycopy. The copy helpers copy endIndex minus startIndex
 * elements into destination at destinationOffset and return destination itself, not a new array.
 * The two Default variants fill in omitted arguments from a bit mask and then call copyInts or
 * copyRange.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public class ArraysKt extends BaseFadeTransition {
    public static <T> T[] copyOfRangeOf(T[] $this$copyOfRangeOf, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter($this$copyOfRangeOf, "<this>");
        // The toIndex bound is checked against the array length before copying, so an overlong
        // range fails in that check rather than in Arrays.copyOfRange.
        kotlin.collections.ArraysKt.copyOfRangeToIndexCheck(toIndex, $this$copyOfRangeOf.length);
        T[] result = Arrays.copyOfRange($this$copyOfRangeOf, fromIndex, toIndex);
        Intrinsics.checkNotNullExpressionValue(result, "copyOfRange(this, fromIndex, toIndex)");
        return result;
    }

    public static long[] copyLongs(long[] $this$copyInto, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$copyInto, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // For example, startIndex 2 and endIndex 5 copy three elements; an endIndex below
        // startIndex gives a negative length, which System.arraycopy rejects.
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static final <T> void fillRange(T[] $this$fillRange, T element, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter($this$fillRange, "<this>");
        Arrays.fill($this$fillRange, fromIndex, toIndex, element);
    }

    public static <T> T[] copyRange(T[] $this$copyInto, T[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$copyInto, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Bits 2, 4 and 8 of the mask select the default for the matching argument.
    public static int[] copyIntsDefault(int[] iArr, int[] iArr2, int i, int i2, int i3, int i4, Object obj) {
        // For example, a mask of 8 with a source of length 5 copies indices 0 through 4 from
        // offset i, keeping the given i and i2.
        return copyInts(iArr, iArr2, (i4 & 2) != 0 ? 0 : i, (i4 & 4) != 0 ? 0 : i2, (i4 & 8) != 0 ? iArr.length : i3);
    }

    public static final <T> List<T> asListOf(T[] $this$asListOf) {
        Intrinsics.checkNotNullParameter($this$asListOf, "<this>");
        // Arrays.asList returns a fixed-size list backed by the array, so writes through it change
        // the array.
        List list = Arrays.asList($this$asListOf);
        Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
        return list;
    }

    // Bits 2, 4 and 8 of the mask select the default for the matching argument.
    public static Object[] copyObjectsDefault(Object[] objArr, Object[] objArr2, int i, int i2, int i3, int i4, Object obj) {
        return copyRange(objArr, objArr2, (i4 & 2) != 0 ? 0 : i, (i4 & 4) != 0 ? 0 : i2, (i4 & 8) != 0 ? objArr.length : i3);
    }

    public static int[] copyInts(int[] $this$copyInto, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$copyInto, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }
}

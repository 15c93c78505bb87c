/*
 * Sizing and searching helpers for primitive arrays: shared empty arrays, capacity rounding, and
 * binary searches over a sorted prefix.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the smallest 2^i - 12 (i from 4) that is at least need; e.g. need 20 gives 20 (i=5)
     * and need 21 gives 52 (i=6). If no candidate in the loop fits, need is returned unchanged.
     */
    public static final int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static final int idealIntArraySize(int need) {
        // Rounds through the byte size; e.g. need 6 is 24 bytes, rounded up to 52, giving 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    public static final int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    public static final boolean objectEquals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Searches only the first size elements, which must be sorted ascending; returns a matching
     * index, or ~insertionPoint when absent. E.g. [1,3,5] and value 4 ends with low 2 and returns
     * -3; size 0 returns -1.
     */
    public static final int binarySearchInts(int[] array, int size, int value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = -1 + size;

        while (true) {
            if (low > high)
                return ~low;

            int mid = low + high >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
                continue;
            }
            if (array[mid] <= value) {
                return mid;
            }

            high = mid - 1;
        }
    }

    /**
     * Same contract as binarySearchInts, for long values.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = -1 + size;

        while (true) {
            if (low > high)
                return ~low;

            int mid = low + high >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            }
            else {
                if (array[mid] > value) {
                    high = mid + -1;
                    continue;
                }
                return mid;
            }
        }
    }
}

/*
 * Gives the size of an Iterable when it is a Collection, and a fallback otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public class IterableSizeKt {
    public static <T> int sizeOrDefault(Iterable<? extends T> $this$sizeOrDefault, int defaultValue) {
        Intrinsics.checkNotNullParameter($this$sizeOrDefault, "<this>");
        // For example, a three-element list returns 3, while a non-Collection iterable returns
        // defaultValue, even if empty.
        return $this$sizeOrDefault instanceof Collection ? ((Collection) $this$sizeOrDefault).size() : defaultValue;
    }
}

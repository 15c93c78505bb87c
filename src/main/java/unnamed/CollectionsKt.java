/*
 * Static helpers that mirror Kotlin collection extensions. Each one first checks its receiver for
 * null, then takes a List or Collection shortcut where one exists, and otherwise walks the
 * iterator.
 */
package unnamed;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CollectionsKt extends LauncherBaseHolder {

    public static final <T> int indexOf(Iterable<? extends T> iterable, T t) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof List) {
            return ((List) iterable).indexOf(t);
        }
        int i2 = 0;
        Iterator<? extends T> it = iterable.iterator();
        while (it.hasNext()) {
            T next = it.next();
            // The index turns negative only after it passes Integer.MAX_VALUE elements, and the
            // Kotlin helper then throws instead of returning a wrapped index.
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            // Intrinsics.areEqual handles null, so a null element can be found.
            if (Intrinsics.areEqual(t, next)) {
                return i2;
            }
            i2++;
        }
        return -1;
    }

    public static <T> boolean contains(Iterable<? extends T> $receiver, T element) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        if ($receiver instanceof Collection) {
            return ((Collection) $receiver).contains(element);
        }
        // Iterables that are not collections fall back to a linear scan, where any index of zero
        // or more means the element was found.
        return indexOf($receiver, element) >= 0;
    }

    public static <T> T last(List<? extends T> $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        if (!$receiver.isEmpty()) {
            return $receiver.get(kotlin.collections.CollectionsKt.getLastIndex($receiver));
        }
        throw new NoSuchElementException("List is empty.");
    }

    public static <T> T firstOrNull(Iterable<? extends T> $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        if ($receiver instanceof List) {
            List list = (List) $receiver;
            if (list.isEmpty()) {
                return null;
            }
            return (T) list.get(0);
        }
        Iterator<? extends T> it = $receiver.iterator();
        if (!it.hasNext()) {
            return null;
        }
        return it.next();
    }

    /**
     * For an argument whose static type is List, Java picks this overload over the Iterable one.
     */
    public static <T> T firstOrNull(List<? extends T> $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        if ($receiver.isEmpty()) {
            return null;
        }
        return $receiver.get(0);
    }

    public static <T, R> List<Pair<T, R>> zip(Iterable<? extends T> $receiver, Iterable<? extends R> other) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        Iterator<? extends T> it = $receiver.iterator();
        Iterator<? extends R> it2 = other.iterator();
        // The capacity is the smaller of the two sizeOrDefault results, with 10 passed as the
        // default.
        ArrayList arrayList = new ArrayList(Math.min(IterableSizeKt.sizeOrDefault($receiver, 10), IterableSizeKt.sizeOrDefault(other, 10)));
        // Pairing stops when either side runs out, so [a, b, c] zipped with [1, 2] gives two
        // pairs, (a, 1) and (b, 2).
        while (it.hasNext() && it2.hasNext()) {
            arrayList.add(PairsKt.to(it.next(), it2.next()));
        }
        return arrayList;
    }
}

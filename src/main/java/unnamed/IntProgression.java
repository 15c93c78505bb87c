/*
 * Arithmetic progression of ints from first toward last by a signed step, iterated through
 * Kotlin's progression iterator. The constructor rejects a zero step and Int.MIN_VALUE, then snaps
 * the end to the last value actually reachable; for example, start 1, end 10 and step 4 give last
 * 9. Equality, hashing and iteration all work on these normalized bounds, and any two empty
 * progressions count as equal whatever their bounds.
 */
package unnamed;

import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgressionIterator;

public class IntProgression implements Iterable<Integer> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final int first;
    public final int last;
    public final int step;

    public static final class Companion {
        public Companion() {
        }

        public final IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            // The last value actually reached when stepping from start
            this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
            this.step = step;
        }
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public boolean isEmpty() {
        // An ascending progression is empty when first exceeds last and a descending one when
        // first is below last; for example, 5..1 with step 1 is empty, but 5 downTo 1 with step -1
        // is not.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            if (this.isEmpty() && ((IntProgression) other).isEmpty()) {
                return true;
            } else {
                return this.first == ((IntProgression) other).first && this.last == ((IntProgression) other).last && this.step == ((IntProgression) other).step;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty progression hashes to -1, which keeps hashCode consistent with equals
        // treating all empty progressions as equal.
        return this.isEmpty() ? -1 : (this.first * 31 + this.last) * 31 + this.step;
    }

    @Override
    public String toString() {
        StringBuilder builder;
        String prefix;
        if (this.step > 0) {
            builder = new StringBuilder();
            prefix = "" + this.first + ".." + this.last + " step ";
            return builder.append(prefix).append(this.step).toString();
        } else {
            builder = new StringBuilder();
            prefix = "" + this.first + " downTo " + this.last + " step ";
            // Descending progressions print a positive step; for example, first 10, last 2 and
            // step -2 print "10 downTo 2 step 2".
            return builder.append(prefix).append(-this.step).toString();
        }
    }
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A helper class which does the heavy lifting of finding items in a grid
 * according to directional and geometric constraints.
 */
public class DirectionalFocusFinder {

    /**
     * A simple interface that can be used to convert objects of some type
     * T into a list of objects of type V.
     *
     * @param <T> The type from which the items are fetched
     * @param <V> The type per item
     */
    public interface ItemSource<T, V> {
        /**
         * Returns the item at position <code>i</code>.
         */
        V getItem(T from, int i);

        /**
         * Returns the total number of children
         */
        int getCount(T from);
    }

    /**
     * Writes into a Rect owned by the caller, so one Rect can be reused across many items.
     */
    public interface BoundsProvider<T> {
        /**
         * Writes the bounds of the item into {@code out}.
         */
        void getBounds(T view, Rect out);
    }

    /**
     * Sorts by top, then left, then bottom, then right. reverseOrder flips only the horizontal
     * tests, so rows still run top to bottom but each row runs right to left.
     */
    public static class FocusOrderComparator<T> implements Comparator<T> {
        /**
         * Scratch rects are reused on every compare, so one comparator must not be used from two
         * threads at once.
         */
        public final Rect first = new Rect();
        public final Rect second = new Rect();
        public final boolean reverseOrder;
        public final BoundsProvider<T> boundsProvider;

        public FocusOrderComparator(boolean reverseOrder, BoundsProvider<T> boundsProvider) {
            this.reverseOrder = reverseOrder;
            this.boundsProvider = boundsProvider;
        }

        @Override
        public int compare(T view1, T view2) {
            Rect first = this.first;
            Rect second = this.second;
            boundsProvider.getBounds(view1, first);
            boundsProvider.getBounds(view2, second);
            if (first.top < second.top) return -1;
            else if (first.top > second.top) return 1;
            else {
                if (first.left < second.left) {
                    return reverseOrder ? 1 : -1;
                } else if (first.left > second.left) {
                    return reverseOrder ? -1 : 1;
                } else {
                    if (first.bottom < second.bottom) return -1;
                    else if (first.bottom > second.bottom) return 1;
                    else {
                        if (first.right < second.right) {
                            return reverseOrder ? 1 : -1;
                        } else if (first.right > second.right) {
                            return reverseOrder ? -1 : 1;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts a snapshot of the items into reading order, then steps from lastFocused. Only
     * FOCUS_FORWARD and FOCUS_BACKWARD are accepted.
     */
    public static <L, T> T findNextFocusInList(L list, ItemSource<L, T> itemSource,
                                               BoundsProvider<T> boundsProvider, T lastFocused,
                                               int dir, boolean reverseOrder, boolean wrap) {
        int size = itemSource.getCount(list);
        ArrayList<T> children = new ArrayList<T>(size);
        for (int i = 0; i < size; i++)
            children.add(itemSource.getItem(list, i));
        Collections.sort(children, new FocusOrderComparator<>(reverseOrder, boundsProvider));
        switch (dir) {
            case View.FOCUS_FORWARD:
                return getNextInList(lastFocused, children, wrap);
            case View.FOCUS_BACKWARD:
                return getPreviousInList(lastFocused, children, wrap);
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_FORWARD, FOCUS_BACKWARD}.");
        }
    }

    public static <T> T getNextInList(T cur, ArrayList<T> list, boolean wrap) {
        int size = list.size();
        // A null or absent cur gives -1, so the first item comes back. At the end the result wraps
        // to the first item or is null. An empty list gives null even with wrap.
        int position = cur == null ? -1 : list.lastIndexOf(cur);
        int next = position + 1;
        if (next < size) return list.get(next);
        else if (wrap && size > 0) return list.get(0);
        else return null;
    }

    public static <T> T getPreviousInList(T cur, ArrayList<T> list, boolean wrap) {
        int size = list.size();
        // A null cur starts past the end and yields the last item. An absent cur gives -1, then
        // -2, so it yields the last item only with wrap and null without.
        int position = cur == null ? size : list.indexOf(cur);
        int prev = position - 1;
        if (prev >= 0) return list.get(prev);
        else if (wrap && size > 0) return list.get(size - 1);
        else return null;
    }

    public static <L, T> T findNextFocus(L list, ItemSource<L, T> itemSource,
                                         BoundsProvider<T> boundsProvider, T focused, Rect focusedRect,
                                         int direction) {
        // The start rect sits one full size plus one pixel behind the focused rect, so it never
        // counts as in direction and any real candidate beats it. Searching DOWN from (0,0,100,50)
        // gives (0,-51,100,-1).
        Rect focusRect = new Rect(focusedRect);
        switch (direction) {
            case View.FOCUS_DOWN:
                focusRect.offset(0, -(focusedRect.height() + 1));
                break;
            case View.FOCUS_UP:
                focusRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_LEFT:
                focusRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_RIGHT:
                focusRect.offset(-(focusedRect.width() + 1), 0);
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        T best = null;
        // bestRect is the same object as focusRect and is overwritten with each new best.
        Rect bestRect = focusRect;
        Rect newBest = new Rect();
        int count = itemSource.getCount(list);
        for (int i = 0; i < count; ++i) {
            T item = itemSource.getItem(list, i);
            // Identity test: only the focused object itself is skipped, not items equal to it.
            if (item == focused) continue;
            boundsProvider.getBounds(item, newBest);
            if (isBetterCandidate(direction, focusedRect, newBest, bestRect)) {
                bestRect.set(newBest);
                best = item;
            }
        }

        return best;
    }

    /**
     * Is rect1 a better candidate than rect2 for a focus search in a particular
     * direction from a source rect?  This is the core routine that determines
     * the order of focus searching.
     *
     * @param direction  the direction (up, down, left, right)
     * @param source     The source we are searching from
     * @param rect1      The candidate rectangle
     * @param rect2      The current best candidate.
     * @return Whether the candidate is the new best.
     */
    public static boolean isBetterCandidate(
            int direction, Rect source, Rect rect1, Rect rect2) {

        // to be a better candidate, need to at least be a candidate in the first
        // place :)
        if (!isInDirection(source, rect1, direction)) return false;

        // we know that rect1 is a candidate.. if rect2 is not a candidate,
        // rect1 is better
        if (!isInDirection(source, rect2, direction)) return true;

        // if rect1 is better by beam, it wins
        if (isCloserCandidate(direction, source, rect1, rect2)) return true;

        // if rect2 is better, then rect1 cant' be :)
        if (isCloserCandidate(direction, source, rect2, rect1)) return false;

        // otherwise, do fudge-tastic comparison of the major and minor axis
        return (getWeightedDistance(getNonNegativeGap(direction, source, rect1),
                getMinorAxisCenterDistance(direction, source, rect1)) <
                getWeightedDistance(getNonNegativeGap(direction, source, rect2),
                        getMinorAxisCenterDistance(direction, source, rect2)));
    }

    /**
     * One rectangle may be a better candidate than another by virtue of being
     * exclusively in the beam of the source rect.
     *
     * @return Whether rect1 is a better candidate than rect2.
     */
    public static boolean isCloserCandidate(
            int direction, Rect source, Rect rect1, Rect rect2) {
        boolean rect1InBeam = isOverlappingInDirection(direction, source, rect1);
        boolean rect2InBeam = isOverlappingInDirection(direction, source, rect2);

        // rect1 can only win by beam if it is in the beam and rect2 is not
        if (rect2InBeam || !rect1InBeam) return false;

        // rect2 does not lie fully in the direction of the source, so rect1 wins
        if (!isToDirectionOf(direction, source, rect2)) return true;

        // for horizontal moves the candidate in the beam always wins
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) return true;

        // otherwise rect1 wins if it is closer than the far edge of rect2
        return getNonNegativeGap(direction, source, rect1) < getPositiveFarEdgeGap(direction, source, rect2);
    }

    /**
     * Fudge-factor opportunity: how to calculate distance given major and minor
     * axis distances.  Warning: this fudge factor is finely tuned, be sure to
     * run all focus tests if you dare tweak it.
     */
    public static int getWeightedDistance(int majorAxisDistance, int minorAxisDistance) {
        // Example: major 2 and minor 5 give 13*4+25=77, while major 0 and minor 9 give 81. The
        // result stays within int only while the major distance is under about 12,850.
        return (13 * majorAxisDistance * majorAxisDistance) + (minorAxisDistance * minorAxisDistance);
    }

    /**
     * Find the distance on the minor axis w/r/t the direction between the
     * centers of the source and destination rectangles.
     *
     * @param direction  the direction (up, down, left, right)
     * @param source     The source rect.
     * @param dest       The destination rect.
     * @return The distance.
     */
    public static int getMinorAxisCenterDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                // Integer halving rounds centers down. Left 10 with width 5 gives a center of 12.
                int sourceCenter = source.left + source.width() / 2;
                int destCenter = dest.left + dest.width() / 2;
                return Math.abs(destCenter - sourceCenter);
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                sourceCenter = source.top + source.height() / 2;
                destCenter = dest.top + dest.height() / 2;
                return Math.abs(destCenter - sourceCenter);
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Find the distance on the major axis w/r/t the direction to the nearest
     * edge of the destination rectangle.
     *
     * @param direction  the direction (up, down, left, right)
     * @param source     The source rect.
     * @param dest       The destination rect.
     * @return The distance.
     */
    public static int getNonNegativeGap(int direction, Rect source, Rect dest) {
        // Overlapping rects give a negative edge gap, which is clamped to 0 here.
        return Math.max(0, getEdgeGap(direction, source, dest));
    }

    /**
     * Find the distance on the major axis w/r/t the direction to the nearest
     * edge of the destination rectangle.
     *
     * @param direction  the direction (up, down, left, right)
     * @param source     The source rect.
     * @param dest       The destination rect.
     * @return The distance.
     */
    public static int getEdgeGap(int direction, Rect source, Rect dest) {
        // Positive when dest is clear of source, negative when they overlap on the major axis.
        // Moving right with source.right 100 and dest.left 90 gives -10.
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_LEFT:
                return source.left - dest.right;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Find the distance on the major axis w/r/t the direction to the far edge
     * of the destination rectangle, at least 1.
     */
    public static int getPositiveFarEdgeGap(int direction, Rect source, Rect dest) {
        // The floor of 1 lets a touching candidate with gap 0 still pass the strict "<" in
        // isCloserCandidate.
        return Math.max(1, getFarEdgeGap(direction, source, dest));
    }

    /**
     * Find the distance on the major axis w/r/t the direction to the far edge
     * of the destination rectangle.
     */
    public static int getFarEdgeGap(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
            case View.FOCUS_UP:
                return source.top - dest.top;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Does dest lie entirely in the given direction from source?
     */
    public static boolean isToDirectionOf(int direction, Rect source, Rect dest) {
        // Touching edges count as lying in the direction.
        switch (direction) {
            case View.FOCUS_RIGHT:
                return source.right <= dest.left;
            case View.FOCUS_LEFT:
                return source.left >= dest.right;
            case View.FOCUS_DOWN:
                return source.bottom <= dest.top;
            case View.FOCUS_UP:
                return source.top >= dest.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Is destRect a candidate for the next focus given the direction?  This
     * checks whether the dest is at least partially to the direction of (e.g left
     * of) from source.
     */
    public static boolean isInDirection(
            Rect source, Rect dest, int direction) {
        // Dest must start past source's near edge, or lie wholly beyond it, and must end past
        // source's far edge. A dest equal to or containing source is never a candidate.
        switch (direction) {
            case View.FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case View.FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case View.FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            case View.FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Do the "beams" w/r/t the given direction's axis of rect1 and rect2 overlap?
     *
     * @param direction  the direction (up, down, left, right)
     * @param rect1      The first rectangle
     * @param rect2      The second rectangle
     * @return Whether the beams overlap
     */
    public static boolean isOverlappingInDirection(
            int direction, Rect rect1, Rect rect2) {
        // Touching edges count as overlapping, since the tests use <= and >=.
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                return rect2.top <= rect1.bottom && rect2.bottom >= rect1.top;
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                return rect2.right >= rect1.left && rect2.left <= rect1.right;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }
}

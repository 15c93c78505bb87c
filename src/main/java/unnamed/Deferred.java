/*
 * Combines the Awaitable and Result2 contracts into one type and adds no members.
 */
package unnamed;

public interface Deferred<R> extends Awaitable<R>, Result2<R> {
}

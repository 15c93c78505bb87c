/*
 * Tests a value of type R against an options object that declares no members.
 */
package unnamed;

public interface Matcher<R> {

    public interface Options {

    }

    boolean matches(R r, Options options);
}

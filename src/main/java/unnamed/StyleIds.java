/*
 * Holds one style resource id, assigned once during class initialization.
 */
package unnamed;

public final class StyleIds {
    // style resource
    public static final int styleId;

    static {
        styleId = 2132017548;
    }
}

/*
 * Fixed integer string-resource identifiers, held as compile-time constants that the compiler
 * inlines into each use site.
 */
package unnamed;

public final class StringResourceIds {

    public static final int stringResourceCase = 2132017831;
    public static final int stringResourceElse = 2132018056;
    public static final int stringResourceFor = 2132017665;
    public static final int stringResourceIf = 2132017160;
    public static final int stringResourceNew = 2132017818;
    public static final int stringResourceTry = 2132017830;
}

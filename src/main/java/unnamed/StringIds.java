/*
 * Holds int constants; as compile-time constants, their values are copied into every class that
 * reads them.
 */
package unnamed;

public final class StringIds {
    public static final int STRING_7F14029A = 2132017818;
    public static final int STRING_7F140201 = 2132017665;
    public static final int STRING_7F1402A6 = 2132017830;
    public static final int STRING_7F1402A7 = 2132017831;
    public static final int STRING_7F140388 = 2132018056;
    public static final int STRING_7F140008 = 2132017160;
}

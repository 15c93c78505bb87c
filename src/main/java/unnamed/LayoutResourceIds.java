/*
 * Holds fixed integer resource identifiers as compile-time constants, so the compiler inlines each
 * value into the code that uses it.
 */
package unnamed;

public final class LayoutResourceIds {

    /**
     * Each value is a plain literal; nothing in this class ties it to a resource name.
     */
    public static final int resourceIdBreak = 2131362092;
    public static final int resourceIdCase = 2131361968;
    public static final int resourceIdCatch = 2131362377;
    public static final int resourceIdClass = 2131362378;
    public static final int resourceIdConst = 2131362510;
    public static final int resourceIdElse = 2131361969;
    public static final int resourceIdFinal = 2131362511;
    public static final int resourceIdFor = 2131361965;
    public static final int resourceIdGoto = 2131361970;
    public static final int resourceIdIf = 2131361964;
    public static final int resourceIdNew = 2131361966;
    public static final int resourceIdSuper = 2131362512;
    public static final int resourceIdThis = 2131361971;
    public static final int resourceIdThrow = 2131362513;
    public static final int resourceIdTry = 2131361967;
}

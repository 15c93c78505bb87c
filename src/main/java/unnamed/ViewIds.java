/*
 * Holds public static final int constants. Java copies compile-time constants into each class that
 * reads them, so changing a value here takes effect only after those classes are recompiled.
 */
package unnamed;

public final class ViewIds {
    public static final int ID_7F0A00B0 = 2131361968;
    public static final int ID_7F0A00B1 = 2131361969;
    public static final int ID_7F0A00B3 = 2131361971;
    public static final int ID_7F0A00AF = 2131361967;
    public static final int ID_7F0A00AE = 2131361966;
    public static final int ID_7F0A00B2 = 2131361970;
    public static final int ID_7F0A00AD = 2131361965;
    public static final int ID_7F0A00AC = 2131361964;
    public static final int ID_7F0A012C = 2131362092;
    public static final int ID_7F0A02CF = 2131362511;
    public static final int ID_7F0A02D0 = 2131362512;
    public static final int ID_7F0A02D1 = 2131362513;
    public static final int ID_7F0A02CE = 2131362510;
    public static final int ID_7F0A0249 = 2131362377;
    public static final int ID_7F0A024A = 2131362378;
}

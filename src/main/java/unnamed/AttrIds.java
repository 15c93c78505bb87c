/*
 * Holds resource-ID arrays for attribute lookups and int constants that serve as positions within
 * those arrays. The constants are compile-time values, so they are inlined into any code that uses
 * them. Several constants share a value (five of them are 0, for instance), so a constant names a
 * slot only relative to the array it is used with.
 */
package unnamed;

/** Attribute resource ID arrays and index constants into them. */
public final class AttrIds {

    /**
     * The largest index here is 11, and it is in range only for the twelve-entry rootAttrs. Used
     * with any other array, it would fall outside the bounds.
     */
    public static final int attrA = 11;
    public static final int abstractAttr = 1;
    public static final int breakAttr = 0;
    public static final int attrC = 0;
    public static final int caseAttr = 2;
    public static final int catchAttr = 1;
    public static final int classAttr = 2;
    public static final int constAttr = 3;
    public static final int continueAttr = 2;
    public static final int attrD = 1;
    public static final int defaultAttr = 7;
    public static final int elseAttr = 3;
    public static final int extendsAttr = 8;
    public static final int finalAttr = 4;
    public static final int finallyAttr = 9;
    public static final int gotoAttr = 4;
    public static final int implementsAttr = 8;
    public static final int importAttr = 0;
    public static final int instanceofAttr = 9;
    public static final int interfaceAttr = 5;
    public static final int nativeAttr = 1;
    public static final int newAttr = 0;
    public static final int privateAttr = 0;
    public static final int protectedAttr = 6;
    public static final int publicAttr = 2;
    public static final int returnAttr = 3;
    public static final int staticAttr = 4;
    public static final int strictfpAttr = 3;
    public static final int superAttr = 5;
    public static final int switchAttr = 5;
    public static final int synchronizedAttr = 10;
    public static final int throwAttr = 6;
    public static final int throwsAttr = 6;
    public static final int transientAttr = 7;
    public static final int tryAttr = 1;
    public static final int volatileAttr = 4;

    /**
     * Each array's length limits the indexes that may be used with it: the arrays hold 2, 5, 7,
     * 10, 12 and 2 entries, from checkedStateAttrs down to fillAttrs. layoutAttrs and fillAttrs
     * start with the same ID.
     */
    public static final int[] checkedStateAttrs = { 2130969678, 2130969743 };
    public static final int[] layoutAttrs = { 16843173, 16843551, 16844359, 2130968632, 2130969319 };
    public static final int[] sliderAttrs = { 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197 };
    public static final int[] selectorAttrs = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969189, 2130969198, 2130969199, 2130969200, 2130970050 };
    public static final int[] rootAttrs = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] fillAttrs = { 16843173, 16844052 };
}

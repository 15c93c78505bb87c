/*
 * Holds a fixed set of public integer constants that other code can reference by name; the class
 * is final, and it has no instance state or methods.
 */
package unnamed;

public final class AttrIds2 {
    public static final int breakAttr = 2130969662;
    public static final int caseAttr = 2130969653;
    public static final int catchAttr = 2130969713;
    public static final int classAttr = 2130969837;
    public static final int constAttr = 2130969838;
    public static final int elseAttr = 2130969656;
    public static final int forAttr = 2130969025;
    public static final int gotoAttr = 2130969660;
    public static final int ifAttr = 2130968770;
    public static final int newAttr = 2130969060;
    public static final int thisAttr = 2130969661;
    public static final int tryAttr = 2130969065;
}

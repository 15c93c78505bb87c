/*
 * Holds int constants for 29 Java keywords in alphabetical order, with no lettered entries; as
 * compile-time constants they are inlined into callers, and declaration order says nothing about
 * numeric order.
 */
package unnamed;

public final class KeywordStringIds {
  /**
   * Several keywords that have an id in KeywordIds, such as continue and volatile, have no entry
   * here, so the two classes cannot be paired field by field.
   */
  public static final int abstractId = 2132018453;

  public static final int breakId = 2132018129;

  public static final int caseId = 2132017842;

  public static final int catchId = 2132018130;

  public static final int classId = 2132018131;

  public static final int constId = 2132018245;

  public static final int defaultId = 2132018381;

  public static final int elseId = 2132018121;

  public static final int extendsId = 2132018385;

  public static final int finalId = 2132018293;

  public static final int finallyId = 2132018386;

  public static final int forId = 2132017613;

  public static final int gotoId = 2132018123;

  public static final int ifId = 2132017495;

  public static final int importId = 2132018345;

  public static final int nativeId = 2132018353;

  public static final int newId = 2132017729;

  public static final int packageId = 2132018410;

  public static final int privateId = 2132018445;

  public static final int publicId = 2132018365;

  public static final int returnId = 2132018371;

  public static final int staticId = 2132018367;

  public static final int superId = 2132018295;

  public static final int switchId = 2132018377;

  public static final int thisId = 2132018125;

  public static final int throwId = 2132018298;

  public static final int throwsId = 2132018378;

  public static final int tryId = 2132017796;

  public static final int whileId = 2132018344;
}

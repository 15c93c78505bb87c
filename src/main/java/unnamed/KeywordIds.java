/*
 * Holds int constants, one per Java keyword plus ten lettered resId entries, declared in
 * alphabetical order with each lettered entry placed where its letter falls. Being static final
 * with constant initializers, the values are inlined into calling code at compile time, so
 * changing one requires recompiling every user.
 */
package unnamed;

public final class KeywordIds {
  /**
   * Values are neither sequential nor sorted in declaration order, so callers should match on the
   * named constant rather than compute or compare values.
   */
  public static final int resIdA = 2131362477;

  public static final int abstractId = 2131362214;

  public static final int resIdB = 2131362478;

  public static final int breakId = 2131362082;

  public static final int resIdC = 2131362480;

  public static final int caseId = 2131361961;

  public static final int catchId = 2131362133;

  public static final int classId = 2131362171;

  public static final int constId = 2131362172;

  public static final int continueId = 2131362216;

  public static final int resIdD = 2131362481;

  public static final int defaultId = 2131362207;

  public static final int resIdE = 2131362482;

  public static final int elseId = 2131361990;

  public static final int extendsId = 2131362208;

  public static final int resIdF = 2131362483;

  public static final int finalId = 2131362173;

  public static final int finallyId = 2131362209;

  public static final int forId = 2131361939;

  public static final int resIdG = 2131362484;

  public static final int gotoId = 2131361992;

  public static final int resIdH = 2131362485;

  /**
   * resIdI sits before ifId, keeping the letter-first placement used for every lettered constant.
   */
  public static final int resIdI = 2131362499;

  public static final int ifId = 2131361927;

  public static final int implementsId = 2131362374;

  public static final int importId = 2131362181;

  public static final int instanceofId = 2131362405;

  public static final int interfaceId = 2131362223;

  public static final int resIdJ = 2131362516;

  public static final int nativeId = 2131362188;

  public static final int newId = 2131361942;

  public static final int packageId = 2131362210;

  public static final int privateId = 2131362211;

  public static final int protectedId = 2131362227;

  public static final int publicId = 2131362200;

  public static final int returnId = 2131362202;

  public static final int staticId = 2131362203;

  public static final int strictfpId = 2131362217;

  public static final int superId = 2131362176;

  public static final int switchId = 2131362204;

  /**
   * synchronized, like continue, implements, instanceof, interface, protected, strictfp, transient
   * and volatile, has an id here but no counterpart in KeywordStringIds.
   */
  public static final int synchronizedId = 2131362406;

  public static final int thisId = 2131361993;

  public static final int throwId = 2131362178;

  public static final int throwsId = 2131362205;

  public static final int transientId = 2131362336;

  public static final int tryId = 2131361953;

  public static final int volatileId = 2131362221;

  public static final int whileId = 2131362179;
}

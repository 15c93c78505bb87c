package unnamed;

import java.util.Locale;

/**
 * Some commonly-used TextDirectionHeuristic implementations.
 */
public final class TextDirectionHeuristics {

  /**
   * Always decides that the direction is left to right.
   */
  public static final TextDirectionHeuristic LTR = new HeuristicDirection(/* checker= */ null, /* defaultIsRtl= */ false);

  /**
   * Always decides that the direction is right to left.
   */
  public static final TextDirectionHeuristic RTL = new HeuristicDirection(/* checker= */ null, /* defaultIsRtl= */ true);

  /**
   * Determines the direction based on the first strong directional character, including bidi
   * format chars, falling back to left to right if it finds none.
   */
  public static final TextDirectionHeuristic FIRST_STRONG_LTR =
    new HeuristicDirection(FirstStrongCheck.INSTANCE, /* defaultIsRtl= */ false);

  /**
   * Determines the direction based on the first strong directional character, including bidi
   * format chars, falling back to right to left if it finds none.
   */
  public static final TextDirectionHeuristic FIRST_STRONG_RTL =
    new HeuristicDirection(FirstStrongCheck.INSTANCE, /* defaultIsRtl= */ true);

  /**
   * If the text contains any strong right-to-left character, the
   * algorithm flags the text as needing to be laid out right to left. It falls back to left to
   * right in the absence of any such strongly directional character.
   */
  public static final TextDirectionHeuristic ANY_STRONG_LTR =
    new HeuristicDirection(AnyStrongCheck.INSTANCE_RTL, /* defaultIsRtl= */ false);

  /**
   * Decides by whether the default locale is laid out right to left.
   */
  public static final TextDirectionHeuristic LOCALE = LocaleDirection.INSTANCE;

  // Internal static classes to implement heuristics.
  /** Abstract DirectionHeuristic. Uses the checker if there is one, else the default direction. */
  public abstract static class DirectionHeuristicBase implements TextDirectionHeuristic {

    public final DirectionalityCheck checker;

    public DirectionHeuristicBase(DirectionalityCheck checker) {
      this.checker = checker;
    }

    @Override
    public boolean isRtl(CharSequence str, int start, int count) {
      // Requires start + count <= length. It is written as length - count < start so the sum
      // cannot overflow, e.g. start = Integer.MAX_VALUE with count = 1.
      if (str == null || start < 0 || count < 0 || (str.length() - count) < start) {
        throw new IllegalArgumentException();
      }
      if (checker == null) {
        // LTR, RTL and LOCALE have no checker and ignore the text.
        return isRtl();
      } else { // Checker != null
        return applyChecker(str, start, count);
      }
    }

    /** Direction used when no checker decides. */
    public abstract boolean isRtl();

    public final boolean applyChecker(CharSequence text, int start, int length) {
      switch (checker.checkDirectionality(text, start, length)) {
        case DirectionalityCheck.DIRECTION_LTR:
          return false;
        case DirectionalityCheck.DIRECTION_RTL:
          return true;
        // Undetermined text falls back to the default, so FIRST_STRONG_LTR on "123" gives left to
        // right.
        case DirectionalityCheck.DIRECTION_UNDETERMINED_OR_DEFAULT:
        default:
          return isRtl();
      }
    }
  }

  public static class HeuristicDirection extends DirectionHeuristicBase {
    public final boolean rtl;

    public HeuristicDirection(DirectionalityCheck checker, boolean defaultIsRtl) {
      super(checker);
      this.rtl = defaultIsRtl;
    }

    @Override
    public boolean isRtl() {
      return this.rtl;
    }
  }

  public interface DirectionalityCheck {
    int DIRECTION_LTR = 1;
    /**
     * RTL is 0 and LTR is 1. Compare against these constants and do not treat the value as a
     * boolean.
     */
    int DIRECTION_RTL = 0;
    int DIRECTION_UNDETERMINED_OR_DEFAULT = 2;

    /**
     * Looks through the input and returns DIRECTION_LTR or DIRECTION_RTL if
     * definite values are found and DIRECTION_UNDETERMINED_OR_DEFAULT otherwise.
     */
    int checkDirectionality(CharSequence cs, int start, int count);
  }

  /**
   * Embedding and override format characters count as strong here, so a leading RLE makes the text
   * right to left.
   */
  public static int toFirstStrongDirection(int directionality) {
    switch (directionality) {
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
        return DirectionalityCheck.DIRECTION_LTR;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
        return DirectionalityCheck.DIRECTION_RTL;
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
        return DirectionalityCheck.DIRECTION_LTR;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
        return DirectionalityCheck.DIRECTION_RTL;
      default:
        return DirectionalityCheck.DIRECTION_UNDETERMINED_OR_DEFAULT;
    }
  }

  public static class FirstStrongCheck implements DirectionalityCheck {
    public static final FirstStrongCheck INSTANCE = new FirstStrongCheck();

    @Override
    public int checkDirectionality(CharSequence cs, int start, int count) {
      int result = DIRECTION_UNDETERMINED_OR_DEFAULT;
      // Stops at the first char that decides the direction. An empty range stays undetermined.
      for (int i = start, e = i + count; i < e && result == DIRECTION_UNDETERMINED_OR_DEFAULT; ++i) {
        result = toFirstStrongDirection(Character.getDirectionality(cs.charAt(i)));
      }
      return result;
    }
  }

  /**
   * Unlike toFirstStrongDirection, embedding and override characters are ignored here.
   */
  public static int toAnyStrongDirection(int directionality) {
    switch (directionality) {
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
        return DirectionalityCheck.DIRECTION_LTR;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
        return DirectionalityCheck.DIRECTION_RTL;
      default:
        return DirectionalityCheck.DIRECTION_UNDETERMINED_OR_DEFAULT;
    }
  }

  public static class AnyStrongCheck implements DirectionalityCheck {
    public static final AnyStrongCheck INSTANCE_RTL = new AnyStrongCheck(/* checkRtl= */ true);
    public final boolean rtl;

    public AnyStrongCheck(boolean checkRtl) {
      this.rtl = checkRtl;
    }

    @Override
    public int checkDirectionality(CharSequence cs, int start, int count) {
      // Set once a strong char of the direction not looked for has been seen.
      boolean haveUnlookedFor = false;
      int e = start + count;
      for (int i = start; i < e; i++) {
        switch (toAnyStrongDirection(Character.getDirectionality(cs.charAt(i)))) {
          case DirectionalityCheck.DIRECTION_LTR:
            if (!rtl) {
              return DirectionalityCheck.DIRECTION_LTR;
            }
            haveUnlookedFor = true;
            break;
          case DirectionalityCheck.DIRECTION_RTL:
            if (rtl) {
              return DirectionalityCheck.DIRECTION_RTL;
            }
            haveUnlookedFor = true;
            break;

          default:
            break;
        }
      }
      if (haveUnlookedFor) {
        // With rtl true: "abc" gives LTR, "abc" plus one Hebrew letter gives RTL, and "123" is
        // undetermined.
        return rtl ? DirectionalityCheck.DIRECTION_LTR : DirectionalityCheck.DIRECTION_RTL;
      }
      return DirectionalityCheck.DIRECTION_UNDETERMINED_OR_DEFAULT;
    }
  }

  public static class LocaleDirection extends DirectionHeuristicBase {
    public static final LocaleDirection INSTANCE = new LocaleDirection();

    public LocaleDirection() {
      // No checker, so the answer depends only on the default locale at call time.
      super(null);
    }

    @Override
    public boolean isRtl() {
      // 1 is the right-to-left layout direction
      return LayoutDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }
  }
}

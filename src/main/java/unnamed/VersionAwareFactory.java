/*
 * Chooses a random source by platform API level. At level 34 or above, or when the level cannot be
 * read, it returns a new RandomProvider; otherwise it defers to the base factory.
 */
package unnamed;

/**
 * Selects {@link RandomSource} implementation using Android version.
 */
public class VersionAwareFactory extends BaseRandomFactory {
  @Override
  public RandomSource getRandomSource() {
    return isAtLeastSdk(34)
        ? new RandomProvider()
        : super.getRandomSource();
  }

  // An unknown SDK version counts as new enough
  public final boolean isAtLeastSdk(int sdkInt) {
    var currentSdkInt = SdkVersion.SDK_INT;
    return currentSdkInt == null || currentSdkInt >= sdkInt;
  }

  public static final class SdkVersion {
    public static final SdkVersion INSTANCE = new SdkVersion();
    public static final Integer SDK_INT = initializeSdkInt();

    private static Integer initializeSdkInt() {
      try {
        // Reflection lets this run where the Android Build class is absent. Any failure, or a
        // value that is not a positive Integer, yields null.
        var versionClass = Class.forName("android.os.Build$VERSION");
        var field = versionClass.getField("SDK_INT");
        var value = field.get(null);
        if (value instanceof Integer && (Integer) value > 0) {
          return (Integer) value;
        }
      } catch (Throwable ignored) {
      }

      return null;
    }
  }
}

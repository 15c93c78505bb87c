/*
 * Static forwarders to NativeInfo and NativeValues: each method passes its arguments through
 * unchanged and returns the callee's result.
 */
package unnamed;

public final class NativeBridgeKt {
   public static final int getNativeVersion() {
      return NativeInfo.getNativeVersion();
   }

   /**
    * The default value and the version bounds go to NativeValues as given; how they are applied is
    * up to that class.
    */
   public static final long getLong(String name, long defaultValue, long minVersion, long maxVersion) {
      return NativeValues.getLong(name, defaultValue, minVersion, maxVersion);
   }

   public static final String getString(String name) {
      return NativeInfo.getString(name);
   }

   // Default-argument bridge
   public static long getLong$default(String name, long defaultValue, long minVersion, long maxVersion, int mask, Object marker) {
      // mask and marker pass through so NativeValues can fill in the arguments the caller left
      // out.
      return NativeValues.getLong$default(name, defaultValue, minVersion, maxVersion, mask, marker);
   }

   public static final int getInt(String name, int defaultValue, int minVersion, int maxVersion) {
      return NativeValues.getInt(name, defaultValue, minVersion, maxVersion);
   }

   // Default-argument bridge
   public static int getInt$default(String name, int defaultValue, int minVersion, int maxVersion, int mask, Object marker) {
      return NativeValues.getInt$default(name, defaultValue, minVersion, maxVersion, mask, marker);
   }

   public static final boolean getBoolean(String name, boolean defaultValue) {
      return NativeValues.getBoolean(name, defaultValue);
   }
}

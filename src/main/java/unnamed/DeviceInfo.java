/*
 * Reports the device manufacturer in lower case, using Locale.ENGLISH so the comparison in isMeizu
 * does not depend on the default locale.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {
    public static boolean isMeizu() {
        return getManufacturer().equals("meizu");
    }

    public static String getManufacturer() {
        String resultManufacturer = Build.MANUFACTURER;
        if (resultManufacturer != null) {
            return resultManufacturer.toLowerCase(Locale.ENGLISH);
        } else {
            return "";
        }
    }
}

package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Utilities for obtaining a key that changes when the application version changes.
 */
public final class AppVersionSignature {
    /**
     * Keyed by package name, so each package gets one entry for the life of the process; nothing
     * here ever removes an entry.
     */
    public static final ConcurrentMap<String, Key> signatureCache =
            new ConcurrentHashMap<>();

    /**
     * Returns a key based on the version code field defined in the given {@link
     * PackageInfo}, or a random UUID if the info is null.
     *
     * @param packageInfo The PackageInfo of the application, may be null.
     * @return A key that will change if the application version has changed.
     */
    public static String versionString(PackageInfo packageInfo) {
        // With null info the key is a fresh random UUID, so it differs on every call and never
        // matches an earlier key.
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * Returns the {@link PackageInfo} of this application, or null if it cannot be resolved.
     *
     * @param context A valid Context.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), /*flags=*/ 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for"
                    + context.getPackageName(), e);
        }
        // Reached only after NameNotFoundException; callers must accept null.
        return null;
    }

    /**
     * Returns the cached {@link Key} for this application's package, creating it
     * if none is cached yet.
     */
    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key signature = signatureCache.get(packageName);
        if (signature == null) {
            signature = createSignature(context);
            Key toReturnOnError = signature;
            // putIfAbsent returns the value another thread stored first, so all callers share one
            // key. Null means our own key was stored.
            signature = signatureCache.putIfAbsent(packageName, signature);
            if (signature == null) {
                signature = toReturnOnError;
            }
        }
        return signature;
    }

    public static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = versionString(packageInfo);
        return new ObjectKey(versionCode);
    }
}

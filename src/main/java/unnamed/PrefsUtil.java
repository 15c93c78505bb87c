/*
 * Static helpers over the app's default SharedPreferences: each getter reads one key with a
 * fallback and each setter opens a fresh editor for a single key. Some settings hold an int either
 * as an int or as text, and some hold two ints as text split by a bar; the parsing helpers below
 * read both forms. ensureDefaults fills in settings-page defaults once per process, guarded by
 * initialized.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.tellaria.tellaria.R;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class PrefsUtil
{
    /**
     * Set by ensureDefaults before it writes defaults, so later calls in the same process return
     * at once.
     */
    public static boolean initialized;

    public static SharedPreferences getPrefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context)
    {
        return PrefsUtil.getPrefs(context).edit();
    }

    /**
     * Writes with commit(), so the value is on disk when this returns; putStringSet uses apply()
     * instead.
     */
    public static void putBoolean(Context context, @NonNull String key, @NonNull boolean value)
    {
        PrefsUtil.getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, @NonNull String key, @NonNull boolean fallback)
    {
        return PrefsUtil.getPrefs(context).getBoolean(key, fallback);
    }

    public static void putString(Context context, @NonNull String key, @NonNull String value)
    {
        PrefsUtil.getEditor(context).putString(key, value).commit();
    }

    public static String getString(Context context, @NonNull String key)
    {
        return PrefsUtil.getPrefs(context).getString(key, null);
    }

    public static String getStringOrDefault(Context context, @NonNull String key, @NonNull String defaultValue)
    {
        return PrefsUtil.getPrefs(context).getString(key, defaultValue);
    }

    public static void putStringSet(Context context, @NonNull String key, @NonNull Set<String> value)
    {
        PrefsUtil.getEditor(context).putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, @NonNull String key)
    {
        // A fresh empty set is the result when the key is absent, so callers get an empty set
        // rather than null for a missing key.
        Set<String> defValue = new HashSet<>();
        return PrefsUtil.getPrefs(context).getStringSet(key, defValue);
    }

    public static boolean containsInStringSet(Context context, @NonNull String set, @NonNull String string)
    {
        boolean result = false;
        try
        {
            result = PrefsUtil.getStringSet(context, set).contains(string);
        }
        catch (Exception ex)
        {
            // an unreadable set counts as not containing the value
        }
        return result;
    }

    public static void remove(Context context, @NonNull String key)
    {
        PrefsUtil.getEditor(context).remove(key).commit();
    }

    public static int getIntWithFallback(Context context, @NonNull String keyInt, int fallback)
    {
        int value = fallback;

        //read the value stored as an int
        try
        {
            // getInt throws ClassCastException when the key holds a string, which moves the read
            // to the string branch; a stored "42" then gives 42.
            value = getPrefs(context).getInt(keyInt, value);
        }
        catch (Exception ex)
        {
            //read the value stored as a string
            value = Integer.parseInt(getPrefs(context).getString(keyInt, Integer.toString(value)));
        }
        return value;
    }

    public static void putInt(Context context, @NonNull String key, int value)
    {
        PrefsUtil.getEditor(context).putInt(key, value).commit();
    }

    /** Stores, once per process, the default values of the settings pages for keys not set yet. */
    public static void ensureDefaults(Context context)
    {
        if (initialized) return;
        initialized = true;
        // Each preference XML is applied with readAgain true, so the file is read even if defaults
        // were applied before; only keys without a stored value get written.
        for (int xml : new int[] {R.xml.preference_general, R.xml.preference_badge, R.xml.preference_advanced})
            androidx.preference.PreferenceManager.setDefaultValues(context, xml, true);
    }

    public static long getLong(Context context, @NonNull String key, long fallback)
    {
        return getPrefs(context).getLong(key, fallback);
    }

    public static int getFirstInt(Context context, @NonNull String keyString, int fallback)
    {
        // The setting is stored as "first|second", so "3|5" gives 3. With the key absent the
        // default text yields the fallback, and a first part that is not a number also yields the
        // fallback.
        final String[] split = getPrefs(context).getString(keyString, fallback + "|0").split("\\|");
        try
        {
            return Integer.parseInt(split[0]);
        }
        catch (NumberFormatException ignored)
        {
            return fallback;
        }
    }

    public static int getSecondInt(Context context, @NonNull String keyString, int fallback)
    {
        // "3|5" gives 5. Stored text with no bar splits into one element, so split[1] throws
        // ArrayIndexOutOfBoundsException, which this catch does not handle.
        final String[] split = getPrefs(context).getString(keyString, "0|" + fallback).split("\\|");
        try
        {
            return Integer.parseInt(split[1]);
        }
        catch (NumberFormatException ignored)
        {
            return fallback;
        }
    }
}

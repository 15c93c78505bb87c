/*
 * Builds a Typeface from font buffers through reflective access to the platform's hidden
 * FontFamily class. A static block looks up the FontFamily constructor, its addFontWeightStyle
 * method and Typeface.createFromFamiliesWithDefault once, when the class loads. Each build creates
 * a fresh family, adds one buffer per font entry, then wraps the family in a one-element array and
 * turns it into a Typeface. A null buffer or a failed reflective call makes the whole build return
 * null, and isSupported reports whether the lookups succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

public class Api24TypefaceBuilder extends BaseTypefaceBuilder {
    private static final String TAG = "TypefaceCompatApi24Impl";

    /**
     * The static block sets these four together: either all are non-null, or any failed lookup
     * leaves all of them null.
     */
    public static final Method addFontWeightStyleMethod;
    public static final Class<?> fontFamilyClass;
    public static final Constructor<?> fontFamilyConstructor;
    public static final Method createFromFamiliesMethod;

    static {
        // Lookups go into locals first because each static final field can be assigned only once,
        // and the catch block must be able to discard values already found.
        Class<?> fontFamily = null;
        Method addFontWeightStyle = null;
        Method createFromFamilies = null;
        Constructor<?> fontFamilyCtor = null;
        try {
            fontFamily = Class.forName("android.graphics.FontFamily");
            final Constructor<?> fontFamilyInit = fontFamily.getConstructor();
            fontFamilyCtor = fontFamilyInit;
            addFontWeightStyle = fontFamily.getMethod(
                    "addFontWeightStyle", ByteBuffer.class, int.class, List.class, int.class,
                    boolean.class);
            // The parameter type is the class of a one-element FontFamily array, so this lookup
            // resolves the FontFamily[] signature.
            createFromFamilies = Typeface.class.getMethod("createFromFamiliesWithDefault",
                    Array.newInstance(fontFamily, 1).getClass());

        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, e.getClass().getName(), e);
            // Any failed lookup disables all reflective members
            fontFamily = null;
            addFontWeightStyle = null;
            createFromFamilies = null;
            fontFamilyCtor = null;
        }

        fontFamilyConstructor = fontFamilyCtor;
        fontFamilyClass = fontFamily;
        addFontWeightStyleMethod = addFontWeightStyle;
        createFromFamiliesMethod = createFromFamilies;
    }

    private static Typeface createTypefaceFromFamily(
            Object fontFamily
    ) {
        try {
            // The array must have FontFamily as its component type, because an Object[] would not
            // match the reflected parameter and invoke would reject it; the method is static, so
            // the receiver is null.
            Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, fontFamily);
            return (Typeface) createFromFamiliesMethod.invoke(null, familyArray);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A reflective failure becomes null, which both build methods pass on as their own
            // null result.
            return null;
        }
    }

    /**
     * Checking one handle is enough, because the static block nulls all of them together.
     */
    public static boolean isSupported() {
        if (addFontWeightStyleMethod == null) {
            Log.w(TAG, "Unable to collect necessary private methods."
                    + "Fallback to legacy implementation.");
        }
        return addFontWeightStyleMethod != null;
    }

    /**
     * Each call returns a new, empty family, or null if the constructor call fails.
     */
    private static Object newFontFamily() {
        try {
            return fontFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Returns the boolean that the hidden method returns, or false if the call itself fails; the
     * List argument is always passed as null.
     */
    public static boolean addFontWeight(
            Object family,
            ByteBuffer buffer,
            int ttcIndex,
            int weight,
            boolean italic
    ) {
        try {
            return (boolean) addFontWeightStyleMethod.invoke(family, buffer, ttcIndex, null,
                    weight, italic);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                       FontLookup.FontEntry[] fonts, int style) {
        Object family = newFontFamily();
        if (family == null) {
            return null;
        }
        // Entries that share a Uri are mapped only once. With three entries where two name the
        // same Uri, mapUri runs twice, and the second entry of the pair reuses the cached buffer.
        CompactMap<Uri, ByteBuffer> cache = new CompactMap<>();
        for (final FontLookup.FontEntry font : fonts) {
            ByteBuffer buffer = cache.get(font.getUri());
            if (buffer == null) {
                buffer = FontBufferUtils.mapUri(context, cancellationSignal, font.getUri());
                cache.put(font.getUri(), buffer);
            }
            // A null buffer, whether fresh or cached, aborts the whole build instead of leaving
            // the family without that font.
            if (buffer == null) {
                return null;
            }
            if (!addFontWeight(family, buffer, font.getTtcIndex(), font.getWeight(),
                    font.isItalic())) {
                return null;
            }
        }
        Typeface typeface = createTypefaceFromFamily(family);
        if (typeface == null) {
            return null;
        }

        // The typeface built from the family is then given the requested style.
        return Typeface.create(typeface, style);
    }

    @Override
    public Typeface createFromResourcesFontFiles(Context context, FontResources.FamilyFilesEntry family,
                                                 Resources resources, int style) {
        Object fontFamily = newFontFamily();
        if (fontFamily == null) {
            return null;
        }
        // Each entry's resource is copied again, with no cache between entries.
        for (final FontResources.FontFileEntry entry : family.getEntries()) {
            ByteBuffer buffer = FontBufferUtils.copyResource(context, resources, entry.getResourceId());
            if (buffer == null) {
                return null;
            }
            if (!addFontWeight(fontFamily, buffer, entry.getTtcIndex(), entry.getWeight(),
                    entry.isItalic())) {
                return null;
            }
        }
        return createTypefaceFromFamily(fontFamily);
    }
}

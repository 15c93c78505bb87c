/*
 * Builds Typeface objects by reaching the platform's android.graphics.FontFamily class and
 * Typeface.createFromFamiliesWithDefault through reflection. Every build follows one order:
 * newFamily, then one add call per font, then freezeFamily, then createFromFamiliesWithDefault. A
 * failed add calls abortFamily and yields null. The constructor fills the reflected handles once
 * as final fields, and every build shares them. When isPrivateApiAvailable reports them missing,
 * resource requests go to the superclass, and font-file requests open a single best-matching file
 * through Typeface.Builder.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Map;

public class TypefaceCompatApi26Impl extends TypefaceCompatBaseImpl {
  /**
   * Like every handle here, this is null after a failed lookup; it also supplies the element type
   * for the array built in createFromFamiliesWithDefault.
   */
  public final Class<?> fontFamilyClass;
  
  public final Constructor<?> fontFamilyConstructor;
  
  public final Method addFontFromAssetManagerMethod;
  
  public final Method addFontFromBufferMethod;
  
  public final Method freezeMethod;
  
  public final Method abortCreationMethod;
  
  public final Method createFromFamiliesMethod;
  
  // Looks up the hidden FontFamily API by reflection; every handle stays null if any lookup fails.
  public TypefaceCompatApi26Impl() {
    Class<?> clazz;
    Constructor<?> constructor;
    Method assetManagerMethod;
    Method bufferMethod;
    Method freeze;
    Method abortCreation;
    Method createFromFamilies;
    try {
      // This lookup must run first, because every other finder takes the class it returns.
      clazz = findFontFamilyClass();
      constructor = findFontFamilyConstructor(clazz);
      assetManagerMethod = findAddFontFromAssetManagerMethod(clazz);
      bufferMethod = findAddFontFromBufferMethod(clazz);
      freeze = findFreezeMethod(clazz);
      abortCreation = findAbortCreationMethod(clazz);
      createFromFamilies = findCreateFromFamiliesMethod(clazz);
    } catch (ClassNotFoundException|NoSuchMethodException classNotFoundException) {
      Log.e("TypefaceCompatApi26Impl", "Unable to collect necessary methods for class " + classNotFoundException.getClass().getName(), classNotFoundException);
      clazz = null;
      constructor = null;
      assetManagerMethod = null;
      bufferMethod = null;
      freeze = null;
      abortCreation = null;
      createFromFamilies = null;
    } 
    // The fields are assigned after the try because a final field can be set only once; the locals
    // hold either the full set or all nulls.
    this.fontFamilyClass = clazz;
    this.fontFamilyConstructor = constructor;
    this.addFontFromAssetManagerMethod = assetManagerMethod;
    this.addFontFromBufferMethod = bufferMethod;
    this.freezeMethod = freeze;
    this.abortCreationMethod = abortCreation;
    this.createFromFamiliesMethod = createFromFamilies;
  }
  
  public final void abortFamily(Object paramObject) {
    try {
      // Reflective failures are swallowed, so an abort that fails gives the caller no sign of it.
      this.abortCreationMethod.invoke(paramObject, new Object[0]);
      return;
    } catch (IllegalAccessException illegalAccessException) {
      return;
    } catch (InvocationTargetException invocationTargetException) {
      return;
    } 
  }
  
  public final boolean addFontFromAssetManager(Context paramContext, Object paramObject, String paramString, int paramInt1, int paramInt2, int paramInt3, FontVariationAxis[] paramArrayOfFontVariationAxis) {
    try {
      // The arguments follow the parameter order fixed in findAddFontFromAssetManagerMethod: the
      // asset manager, the path, the fixed 0 and false, then the caller's three ints in order and
      // the axes array, which callers may pass as null.
      return (Boolean)this.addFontFromAssetManagerMethod.invoke(paramObject, new Object[]{paramContext.getAssets(), paramString, Integer.valueOf(0), Boolean.FALSE, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3), paramArrayOfFontVariationAxis });
    } catch (IllegalAccessException|InvocationTargetException exception) {
      return false;
    }
  }
  
  public final boolean addFontFromBuffer(Object paramObject, ByteBuffer paramByteBuffer, int paramInt1, int paramInt2, int paramInt3) {
    try {
      // The arguments match findAddFontFromBufferMethod's order: the buffer, the first int, null
      // in the axes slot, then the other two ints. Invocation failures become false.
      return (Boolean)this.addFontFromBufferMethod.invoke(paramObject, new Object[]{paramByteBuffer, Integer.valueOf(paramInt1), null, Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) });
    } catch (IllegalAccessException|InvocationTargetException exception) {
      return false;
    }
  }
  
  public Typeface createFromFamiliesWithDefault(Object paramObject) {
    try {
      // Wraps the single family in a one-element array of the reflected FontFamily type, which the
      // reflected method expects. The two -1 values are passed as they stand, and reflective
      // failures give null.
      Object object = Array.newInstance(this.fontFamilyClass, 1);
      Array.set(object, 0, paramObject);
      return (Typeface)this.createFromFamiliesMethod.invoke(null, new Object[] { object, Integer.valueOf(-1), Integer.valueOf(-1) });
    } catch (IllegalAccessException illegalAccessException) {
      return null;
    } catch (InvocationTargetException invocationTargetException) {
      return null;
    } 
  }
  
  public final boolean freezeFamily(Object paramObject) {
    try {
      // Returns the platform's freeze result; every caller returns null when it is false.
      return (Boolean)this.freezeMethod.invoke(paramObject, new Object[0]);
    } catch (IllegalAccessException|InvocationTargetException exception) {
      return false;
    }
  }
  
  public final boolean isPrivateApiAvailable() {
    boolean bool;
    if (this.addFontFromAssetManagerMethod == null)
      Log.w("TypefaceCompatApi26Impl", "Unable to collect necessary private methods. Fallback to legacy implementation."); 
    // On a lookup failure the constructor nulls every handle together, so testing this one handle
    // reflects the whole set; the warning is logged on each call that finds it missing.
    if (this.addFontFromAssetManagerMethod != null) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  public final Object newFamily() {
    Object object = null;
    try {
      // Construction failures fall through to null, and each caller checks for null before adding
      // fonts.
      object = this.fontFamilyConstructor.newInstance(new Object[0]);
    } catch (IllegalAccessException|InstantiationException|InvocationTargetException exception) {
    }
    return object;
  }
  
  @Override
  public Typeface createFromFontFamily(Context paramContext, FontResourceTypes.FontFamilyFiles paramFontFamilyFiles, Resources paramResources, int paramInt) {
    if (!isPrivateApiAvailable())
      return super.createFromFontFamily(paramContext, paramFontFamilyFiles, paramResources, paramInt); 
    Object object = newFamily();
    if (object == null)
      return null; 
    // Fonts are added in entry order, and the first refusal aborts the family so it is never
    // frozen half-built. Italic is passed as 1 or 0, and each entry's variation-settings string
    // becomes the axes array.
    for (FontResourceTypes.FontVariationEntry fontVariationEntry : paramFontFamilyFiles.getEntries()) {
      if (!addFontFromAssetManager(paramContext, object, fontVariationEntry.getFileName(), fontVariationEntry.getTtcIndex(), fontVariationEntry.getWeight(), fontVariationEntry.isItalic() ? 1 : 0, FontVariationAxis.fromFontVariationSettings(fontVariationEntry.getVariationSettings()))) {
        abortFamily(object);
        return null;
      } 
    } 
    // Freezing must succeed before the family can be wrapped; a false result yields null.
    return !freezeFamily(object) ? null : createFromFamiliesWithDefault(object);
  }
  
  @Override
  public Typeface createFromFontFiles(Context paramContext, CancellationSignal paramCancellationSignal, FontProviderTypes.FontFileInfo[] paramArrayOfFontFileInfo, int paramInt) {
    // An empty array yields null before either path runs, so both paths can rely on at least one
    // entry.
    if (paramArrayOfFontFileInfo.length < 1)
      return null; 
    if (!isPrivateApiAvailable()) {
      // Without the private API, only one file is used: findBestFont picks it for the requested
      // style. The file is opened read-only, and try-with-resources closes the descriptor after
      // the build. A null descriptor or an IOException gives null.
      FontProviderTypes.FontFileInfo fontFileInfo = findBestFont(paramArrayOfFontFileInfo, paramInt);
      ContentResolver contentResolver = paramContext.getContentResolver();
      try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(fontFileInfo.getUri(), "r", paramCancellationSignal)) {
        if (parcelFileDescriptor == null)
          return null; 
        return (new Typeface.Builder(parcelFileDescriptor.getFileDescriptor())).setWeight(fontFileInfo.getWeight()).setItalic(fontFileInfo.isItalic()).build();
      } catch (IOException iOException) {
        return null;
      } 
    } 
    // Buffers are keyed by Uri, and files with no buffer in the map are skipped rather than
    // failing the build.
    Map<Uri, ByteBuffer> map = FontBufferLoader.loadFontBuffers(paramContext, paramArrayOfFontFileInfo, paramCancellationSignal);
    Object object = newFamily();
    if (object == null)
      return null; 
    boolean bool = false;
    for (FontProviderTypes.FontFileInfo fontFileInfo : paramArrayOfFontFileInfo) {
      ByteBuffer byteBuffer = map.get(fontFileInfo.getUri());
      if (byteBuffer != null) {
        if (!addFontFromBuffer(object, byteBuffer, fontFileInfo.getTtcIndex(), fontFileInfo.getWeight(), fontFileInfo.isItalic() ? 1 : 0)) {
          abortFamily(object);
          return null;
        } 
        bool = true;
      } 
    } 
    // If no file produced a buffer, the still-empty family is aborted instead of frozen.
    if (!bool) {
      abortFamily(object);
      return null;
    } 
    if (!freezeFamily(object))
      return null; 
    Typeface typeface1 = createFromFamiliesWithDefault(object);
    // Typeface.create then applies the requested style to the built typeface.
    return (typeface1 == null) ? null : Typeface.create(typeface1, paramInt);
  }
  
  @Override
  public Typeface createFromResources(Context paramContext, Resources paramResources, int paramInt1, String paramString, int paramInt2) {
    if (!isPrivateApiAvailable())
      return super.createFromResources(paramContext, paramResources, paramInt1, paramString, paramInt2); 
    Object object = newFamily();
    if (object == null)
      return null; 
    // Only the single path is added, with 0 as the first int, the two -1 values passed as they
    // stand and no axes array.
    if (!addFontFromAssetManager(paramContext, object, paramString, 0, -1, -1, null)) {
      abortFamily(object);
      return null;
    } 
    return !freezeFamily(object) ? null : createFromFamiliesWithDefault(object);
  }
  
  public Method findAbortCreationMethod(Class<?> paramClass) throws NoSuchMethodException {
    return paramClass.getMethod("abortCreation", new Class[0]);
  }
  
  public Method findAddFontFromAssetManagerMethod(Class<?> paramClass) throws NoSuchMethodException {
    // getMethod finds only public methods, so a non-public or differently typed method raises
    // NoSuchMethodException, and the constructor turns that into all-null handles.
    return paramClass.getMethod("addFontFromAssetManager", new Class[] { AssetManager.class, String.class, int.class, boolean.class, int.class, int.class, int.class, FontVariationAxis[].class });
  }
  
  public Method findAddFontFromBufferMethod(Class<?> paramClass) throws NoSuchMethodException {
    return paramClass.getMethod("addFontFromBuffer", new Class[] { ByteBuffer.class, int.class, FontVariationAxis[].class, int.class, int.class });
  }
  
  public Method findCreateFromFamiliesMethod(Class<?> paramClass) throws NoSuchMethodException {
    Class<Typeface> clazz = Typeface.class;
    // The FontFamily array type is known only at runtime, so its Class comes from a throwaway
    // one-element array.
    Class<?> familyArrayClass = Array.newInstance(paramClass, 1).getClass();
    // getDeclaredMethod also finds non-public methods, and setAccessible lets invoke skip the
    // access check.
    Method method = clazz.getDeclaredMethod("createFromFamiliesWithDefault", new Class[] { familyArrayClass, int.class, int.class });
    method.setAccessible(true);
    return method;
  }
  
  public Class<?> findFontFamilyClass() throws ClassNotFoundException {
    return Class.forName("android.graphics.FontFamily");
  }
  
  public Constructor<?> findFontFamilyConstructor(Class<?> paramClass) throws NoSuchMethodException {
    return paramClass.getConstructor(new Class[0]);
  }
  
  public Method findFreezeMethod(Class<?> paramClass) throws NoSuchMethodException {
    return paramClass.getMethod("freeze", new Class[0]);
  }
  
}

/*
 * Editable factory that builds editables through DynamicEditable when the platform class
 * DynamicLayout$ChangeWatcher can be loaded, and otherwise falls back to the standard factory.
 * getInstance creates one shared instance lazily, using double-checked locking on the volatile
 * field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

public final class SpannableFactoryCompat extends Editable.Factory {
  public static final Object lock = new Object();
  public static volatile Editable.Factory instance;

  @SuppressLint("PrivateApi")
  public SpannableFactoryCompat() {
    try {
      // Any failure here leaves the static watcherClass null, so newEditable takes the fallback
      // path.
      watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
          SpannableFactoryCompat.class.getClassLoader());
    } catch (Throwable notPresent) {
      // Ignore.
    }
  }

  public static Editable.Factory getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new SpannableFactoryCompat();
        }
      }
    }
    return instance;
  }

  public static Class<?> watcherClass;

  @Override
  public Editable newEditable(CharSequence source) {
    if (watcherClass != null) {
      return DynamicEditable
          .create(watcherClass, source);
    }

    return super.newEditable(source);
  }
}

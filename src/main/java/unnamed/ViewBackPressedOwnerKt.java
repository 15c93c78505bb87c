/*
 * Stores an OnBackPressedDispatcherOwner on a view as a tag under ViewTagKeys.backPressedOwner,
 * after checking both arguments for null, so it can be read back with getTag on the same key.
 */
package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

public final class ViewBackPressedOwnerKt {
   public static final void setBackPressedDispatcherOwner(View $this$setBackPressedDispatcherOwner, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
      Checks.checkNotNullParameter($this$setBackPressedDispatcherOwner, "<this>");
      Checks.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
      $this$setBackPressedDispatcherOwner.setTag(ViewTagKeys.backPressedOwner, onBackPressedDispatcherOwner);
   }
}

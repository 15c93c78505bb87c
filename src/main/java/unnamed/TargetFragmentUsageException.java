/*
 * Exception for a target fragment being set with a request code, keeping both values for
 * inspection alongside the fragment given to the superclass.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class TargetFragmentUsageException extends FragmentException {
   public final Fragment targetFragment;
   public final int requestCode;

   public TargetFragmentUsageException(Fragment fragment, Fragment targetFragment, int requestCode) {
      super(fragment, "Attempting to set target fragment " + targetFragment + " with request code " + requestCode + " for fragment " + fragment);
      // Java requires the super call first, so the message is already built, with "null" for a
      // missing argument, before these checks run.
      Checks.checkNotNullParameter(fragment, "fragment");
      Checks.checkNotNullParameter(targetFragment, "targetFragment");
      this.targetFragment = targetFragment;
      this.requestCode = requestCode;
   }
}

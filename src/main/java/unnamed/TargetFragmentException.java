package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Reported when the target fragment of a fragment is requested.
 */
public final class TargetFragmentException extends FragmentException {

  public TargetFragmentException(Fragment fragment) {
    // Arguments are evaluated left to right, so a null fragment fails the check before the message
    // string is built.
    super(checkedFragment(fragment),
        "Attempting to get target fragment from fragment " + fragment);
  }

  // Runs the null check before the superclass constructor is reached
  private static Fragment checkedFragment(Fragment fragment) {
    NullChecks.checkNotNull(fragment, "fragment");
    return fragment;
  }

}

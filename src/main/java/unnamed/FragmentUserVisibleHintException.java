/*
 * A fragment state exception that keeps the user visible hint value being set and names both the
 * value and the fragment in its message.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentUserVisibleHintException extends FragmentStateException {
    public final boolean userVisibleHint;

    public FragmentUserVisibleHintException(Fragment fragment, boolean userVisibleHint) {
        super(fragment,
                "Attempting to set user visible hint to " + userVisibleHint + " for "
                        + "fragment " + fragment);
        this.userVisibleHint = userVisibleHint;
    }
}

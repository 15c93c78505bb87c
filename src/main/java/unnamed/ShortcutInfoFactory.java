/*
 * Builds a platform KeyboardShortcutInfo from a label, key code and modifier state, passed through
 * unchanged.
 */
package unnamed;

import android.view.KeyboardShortcutInfo;

public final class ShortcutInfoFactory {

    public static KeyboardShortcutInfo createShortcutInfo(CharSequence label, int keycode, int modifiers) {
        return new KeyboardShortcutInfo(label, keycode, modifiers);
    }
}

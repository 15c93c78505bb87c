// Stand-in for the launcher base's Insettable (another program).
package com.android.launcher3;

import android.graphics.Rect;

public interface Insettable {
    void setInsets(Rect insets);
}

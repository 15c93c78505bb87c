// Stand-in for the launcher base's InsettableFrameLayout (another program): passes window insets on.
package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class InsettableFrameLayout {
    public static void dispatchInsets(ViewGroup parent, Rect insets) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Insettable) ((Insettable) child).setInsets(insets);
        }
    }
}

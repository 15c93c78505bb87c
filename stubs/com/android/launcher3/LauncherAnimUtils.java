// Stand-in for the launcher base's LauncherAnimUtils (another program).
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class LauncherAnimUtils {
    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}

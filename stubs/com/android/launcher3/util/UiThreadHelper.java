// Stand-in for the launcher base's UiThreadHelper (another program): hides the soft keyboard off the caller's path.
package com.android.launcher3.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

public class UiThreadHelper {
    public static void hideKeyboardAsync(Context context, IBinder token) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        new Handler(Looper.getMainLooper()).post(() -> imm.hideSoftInputFromWindow(token, 0));
    }
}

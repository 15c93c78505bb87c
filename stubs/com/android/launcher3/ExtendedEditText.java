// Stand-in for the launcher base's ExtendedEditText (another program): an EditText with a settable cursor colour.
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendedEditText extends EditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCursorColor(int color) {
        ColorDrawable cursor = new ColorDrawable(color);
        cursor.setBounds(0, 0, Utilities.pxFromDp(2, getResources().getDisplayMetrics()), 1);
        setTextCursorDrawable(cursor);
    }
}

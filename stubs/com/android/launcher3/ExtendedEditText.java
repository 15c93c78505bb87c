// Stand-in for the launcher base's ExtendedEditText (another program): an EditText whose cursor takes a colour.
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendedEditText extends EditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCursorColor(int color) {
        Drawable cursor = getTextCursorDrawable();
        if (cursor != null) cursor.setTint(color);
    }
}

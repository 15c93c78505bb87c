/*
 * Extends RatingBar so that its measured width comes from a star bitmap repeated once per star.
 * The height is left as RatingBar measured it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class ScalableRatingBar extends RatingBar {
    public final StarBitmapHelper starHelper;

    public ScalableRatingBar(Context context, AttributeSet attr) {
        this(context, attr, ViewDefaults.DEF_STYLE_ATTR);
    }

    public ScalableRatingBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        ViewTintHelper.attachTo(this, getContext());
        starHelper = new StarBitmapHelper(this);
        // This runs in the constructor, so the helper is set up before any measure pass reads its
        // bitmap.
        starHelper.init(attr, defStyleAttr);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = starHelper.getBitmap();
        if (bitmap != null) {
            // Width follows the star bitmap so that all stars fit side by side
            setMeasuredDimension(View.resolveSizeAndState(
                    bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0
            ), getMeasuredHeight());
        }
    }
}

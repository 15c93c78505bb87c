/*
 * Draws one filled path, scaled to the icon-pack icon size and centred in an app-icon-sized box.
 * The paint colour is chosen once in the constructor from the theme. setIconShape must run before
 * the first onDraw, since path is null until then.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tellaria.tellaria.R;

import androidx.core.graphics.PathParser;
import unnamed.ThemeUtils;

public class PathView extends View {
    public Path path;
    public boolean narrow = false;

    public Paint paint;
    public int iconSize;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_pack_icon_size);

        if (ThemeUtils.isDarkTheme(context)) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(context.getResources().getColor(R.color.dynamic_grid_preview_background));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void setIconShape(String iconShape) {
        // An empty shape string selects the built-in path below and the squashed vertical scale.
        narrow = iconShape.isEmpty();
        if (narrow) {
            iconShape = "M17.6,11.48 L19.44,8.3a0.63,0.63 0,0 0,-1.09 -0.63l-1.88,3.24a11.43,11.43 0,0 0,-8.94 0L5.65,7.67a0.63,0.63 0,0 0,-1.09 0.63L6.4,11.48A10.81,10.81 0,0 0,1 20L23,20A10.81,10.81 0,0 0,17.6 11.48ZM7,17.25A1.25,1.25 0,1 1,8.25 16,1.25 1.25,0 0,1 7,17.25ZM17,17.25A1.25,1.25 0,1 1,18.25 16,1.25 1.25,0 0,1 17,17.25Z";
        }
        this.path = PathParser.createPathFromPathData(iconShape);
        RectF boundRect = new RectF();
        path.computeBounds(boundRect, true);
        // Each axis is scaled on its own so the bounds become an iconSize square; with iconSize
        // 100 and bounds 50 by 40, scaleX is 2, scaleY is 2.5 and the narrow value is about 1.39.
        float scaleX = iconSize / boundRect.width();
        float scaleY = iconSize / boundRect.height();
        float narrow = (scaleY / 1.8f);
        Matrix matrix = new Matrix();
        // Scaling about the bounds centre keeps that centre fixed, so the offset below can use the
        // pre-scale centre.
        matrix.setScale(scaleX, this.narrow ? narrow : scaleY, boundRect.centerX(), boundRect.centerY());
        path.transform(matrix);
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Moves the centre to the middle of the app-icon box; with size 48 and centre (12, 12),
        // the offset is (12, 12).
        path.offset(size / 2f - boundRect.centerX(), size / 2f - boundRect.centerY());
    }
}

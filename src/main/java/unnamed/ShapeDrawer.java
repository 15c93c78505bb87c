package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Draws the folder preview's disc: the shape of radius r whose box starts at (x, y). */
public class ShapeDrawer {
    private static final ShapeDrawer sInstance = new ShapeDrawer();

    public static ShapeDrawer getInstance() {
        return sInstance;
    }

    public void drawCircle(Canvas canvas, float x, float y, float r, Paint paint) {
        canvas.drawOval(x, y, x + 2 * r, y + 2 * r, paint);
    }

    public void addCircle(Path path, float x, float y, float r) {
        path.addOval(x, y, x + 2 * r, y + 2 * r, Path.Direction.CW);
    }
}

/*
 * Maps a rectangle from a view's own coordinates into an ancestor's coordinates, applying each
 * level's position, scroll and transform matrix. transformMatrixToAncestor builds the combined
 * matrix by recursion. mapRectToParent applies that matrix using a Matrix and RectF reused per
 * thread, then rounds the result back to integers.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewCoordinates {
    public static final ThreadLocal<Matrix> threadLocalMatrix = new ThreadLocal<>();
    public static final ThreadLocal<RectF> threadLocalRectF = new ThreadLocal<>();


    /**
     * The recursion first builds the parent-to-ancestor matrix, then pre-applies the parent's
     * scroll, the view's offset and the view's own matrix. Example: a view at (10,20) inside a
     * parent scrolled down by 5, where the parent sits at (0,100) in the ancestor, maps (0,0) to
     * (10,115).
     */
    public static void transformMatrixToAncestor(ViewParent ancestor, View view, Matrix matrix) {

        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != ancestor) {
            View parentView = (View) parent;
            transformMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void getRectInParent(ViewGroup parent, View view, Rect rect) {

        rect.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToParent(parent, view, rect);
    }

    public static void mapRectToParent(ViewGroup parent, View view, Rect rect) {

        Matrix transformation = ViewCoordinates.threadLocalMatrix.get();
        if (transformation == null) {
            transformation = new Matrix();
            ViewCoordinates.threadLocalMatrix.set(transformation);
        } else {
            // The reused matrix still holds the previous result, so it must be reset before the
            // recursion pre-applies onto it.
            transformation.reset();
        }

        transformMatrixToAncestor(parent, view, transformation);

        RectF rectF = threadLocalRectF.get();
        if (rectF == null) {
            rectF = new RectF();
            ViewCoordinates.threadLocalRectF.set(rectF);
        }

        rectF.set(rect);
        transformation.mapRect(rectF);

        // Adds 0.5 and then truncates, so 10.5 becomes 11 and 10.4 becomes 10.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}

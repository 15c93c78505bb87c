/*
 * Hosts widget views for a launcher. It creates each widget view as a LauncherWidgetView and, once
 * a cell size has been set, gives it size ranges derived from that cell size and requests a new
 * layout. setCellSize should therefore be called before views are created for them to be sized on
 * creation.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;

import com.android.launcher3.AppWidgetResizeFrame;

/**
 * Special widget host for the Launcher
 */
public class LauncherWidgetHost extends AppWidgetHost {

    /**
     * -1 means no cell size yet; onCreateView sizes a new view only when both dimensions are above
     * -1.
     */
    public int cellWidth = -1;
    public int cellHeight = -1;

    public Context context;

    public LauncherWidgetHost(Context context) {
        // 1026 is passed as the host id to the AppWidgetHost constructor.
        super(context, 1026);
        this.context = context;
    }

    public final void applyWidgetSize(AppWidgetHostView widget) {
        Rect frameRect = new Rect();
        // frameRect is used only as four numbers, not as screen bounds.
        AppWidgetResizeFrame.getWidgetSizeRanges(context, cellWidth, cellHeight, frameRect);
        // The rect's left, top, right and bottom are passed in that order as minimum width,
        // minimum height, maximum width and maximum height.
        widget.updateAppWidgetSize(null, frameRect.left, frameRect.top,
                frameRect.right, frameRect.bottom);
        widget.requestLayout();
    }

    public void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }

    @Override
    public AppWidgetHostView onCreateView(
            Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        final LauncherWidgetView widget = new LauncherWidgetView(context);
        if (cellWidth > -1 && cellHeight > -1) {
            applyWidgetSize(widget);
        }
        return widget;
    }
}

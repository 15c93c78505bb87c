package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellaria.tellaria.R;

/** The view of an app widget that the launcher hosts. */
public class LauncherWidgetView extends AppWidgetHostView {
    public LauncherWidgetView(Context context) {
        super(context);
    }

    /** Shown where no widget can be shown; its pops_error_icon stays hidden until binding is to be asked for. */
    public static View createErrorView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.pops_error, parent, false);
    }

    /** True when the screen is no longer in the given orientation. */
    public boolean isOrientationChanged(int orientation) {
        return getResources().getConfiguration().orientation != orientation;
    }
}

/*
 * Full-height widget picker that hosts an existing WidgetsContainerView inside a rounded-corner
 * container. show inflates the sheet against the drag layer, moves the container view into it,
 * makes it visible and requests focus after layout. onCloseComplete empties the container, so the
 * widgets view has no parent and can be added again on the next show. Touch interception on a down
 * event is turned off when the touch is on the fast scroller or the list can scroll itself.
 */
package com.tellaria.tellaria.sheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.launcher3.Launcher;
import com.android.launcher3.views.RecyclerViewFastScroller;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.android.launcher3.widget.WidgetsContainerView;
import com.android.launcher3.widget.WidgetsRecyclerView;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.TopRoundedCornerView;

public class WidgetsFullSheet extends WidgetsBottomSheet {

    private Launcher launcher;

    public WidgetsFullSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsFullSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
    }

    /**
     * With animation on, the widget list is first scrolled to the top so the sheet opens at its
     * start.
     */
    public static void show(final WidgetsContainerView containerView, Launcher launcher, boolean
                            animated) {
        if (animated) {
            containerView.scrollToTop();
        }

        final WidgetsFullSheet sheet = (WidgetsFullSheet) launcher.getLayoutInflater()
                .inflate(R.layout.widgets_full_sheet, launcher.getDragLayer(), false);
        final TopRoundedCornerView mContainer =
                (TopRoundedCornerView) sheet.findViewById(R.id.container_widgetssheet);

        mContainer.addView(containerView);
        containerView.setVisibility(VISIBLE);
        containerView.findViewById(R.id.main_content).setVisibility(VISIBLE);

        sheet.populateAndShow(null);

        // Posting defers the focus request until after the views just added have been laid out.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                containerView.requestFocus();
            }
        });
    }

    @Override
    protected void onWidgetsBound() {

    }

    @Override
    public void setInsets(Rect rect) {
        // Layout params can be null before the sheet is attached; then only the parent gets the
        // insets.
        if (getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Top margin is the inset plus the corner radius, so a 24 px status bar and a 16 px
            // radius give 40 px.
            mlp.topMargin = rect.top + getResources().getDimensionPixelSize(R.dimen
                    .bg_round_rect_radius);
        }

        super.setInsets(rect);
    }

    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Interception starts off; a touch on the scroll bar keeps it off so the scroller gets
            // the drag.
            mNoIntercept = true;
            final WidgetsRecyclerView widgetsRecyclerView = (WidgetsRecyclerView) findViewById(R
                    .id.widgets_list_view);
            final RecyclerViewFastScroller scrollBar =
                    widgetsRecyclerView.getScrollBar();
            if (!launcher.getDragLayer().isEventOverView(scrollBar, ev)) {
                // Elsewhere the sheet intercepts only when the list reports that the container
                // should scroll rather than the list itself.
                mNoIntercept = !widgetsRecyclerView.shouldContainerScroll(ev,
                        launcher.getDragLayer()
                );
            }

        }

        return super.onControllerInterceptTouchEvent(ev);
    }

    @Override
    protected void onCloseComplete() {
        super.onCloseComplete();
        final TopRoundedCornerView mContainer =
                (TopRoundedCornerView) findViewById(R.id.container_widgetssheet);
        // Releasing the container view here lets the next show add it to a new sheet, since a view
        // can have only one parent.
        mContainer.removeAllViews();
    }

}

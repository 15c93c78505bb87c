/*
 * Defines the abstract contract a launcher view meets: subclasses must supply title, readiness,
 * drag and animation state, key-down handling, recolor, background, spring, column count and
 * context. The other hooks have default bodies that do nothing or return false or null, so a
 * subclass overrides only the behaviour it needs. It also carries a margin-based layout params
 * class that adds gravity, a state-change listener interface, and a deprecated abstract holder for
 * a titled row with icon.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLauncherView {

    public abstract void setTitle(CharSequence title);

    /**
     * Margin layout parameters that also carry a gravity value.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Stays NO_GRAVITY unless a constructor sets it, so the ViewGroup.LayoutParams copy
         * constructor leaves it at NO_GRAVITY.
         */
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Reads gravity from the XML attributes, defaulting to NO_GRAVITY when absent; recycle
            // must follow because TypedArray instances are pooled and must not be used afterwards.
            TypedArray ta = c.obtainStyledAttributes(attrs, StyleableIds.LAYOUT_PARAMS);
            gravity = ta.getInt(StyleableIds.LAYOUT_PARAMS_GRAVITY, Gravity.NO_GRAVITY);
            ta.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            // Code-built params default to START | CENTER_VERTICAL, unlike XML-inflated ones,
            // which default to NO_GRAVITY.
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        public LayoutParams(LayoutParams source) {
            super(source);

            // Only this copy path keeps the source gravity.
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Deprecated
    public static abstract class TitledViewHolder {
        public abstract void clear();
        public abstract View getView();
        public abstract CharSequence getTitle();
        public abstract CharSequence getSubtitle();
        public abstract Drawable getIcon();
    }

    public abstract boolean isReady();

    public void onConfigChanged(Configuration newConfig) { }

    public abstract void setDragging(boolean isDragging);
    public abstract void setAnimating(boolean isAnimating);

    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public ActionModeBase getLayoutRule(ActionModeBase.ActionModeCallback arg) {
        return null;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean inOverlay);
    }

    public boolean isInOverlay() {
        return false;
    }

    public boolean isTransitioning() {
        return false;
    }

    public abstract void setRecolorEnabled(boolean isRecoloring);
    
    public abstract void setBackgroundVisible(boolean isVisible);
    
    public abstract void setSpringEnabled(boolean isEnabled);
    
    public void onRecycle() { }
    
    public abstract int getColumnCount();
    
    public abstract Context getContext();
}

/*
 * A search bar laid over the all-apps list: a FrameLayout holding the text input, an mGoogle view
 * and a mic view, with a pill-shaped background and a scroll shadow drawn behind its children.
 * Typed keys and input go to an AllAppsSearchBarController, which calls back onSearchResult or
 * clearSearchResult; these filter the AlphabeticalAppsList and tell the recycler view to refresh.
 * initialize must run after inflation and before any search callback, because it needs the input
 * found in onFinishInflate and sets the list, view and adapter those callbacks use. Mic visibility
 * follows the "searchbar_voice" preference, watched only while attached.
 */
package com.android.launcher3.allapps.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.BaseRecyclerView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.allapps.AllAppsGridAdapter;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.allapps.SearchUiManager;
import com.android.launcher3.config.FeatureFlags;
import com.android.launcher3.graphics.ShadowGenerator;
import com.android.launcher3.util.ComponentKey;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.widget.HotseatSearchBar;

import java.util.ArrayList;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import unnamed.PrefsUtil;

public class AllAppsSearch extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, DeviceProfile.LauncherLayoutChangeListener, SearchUiManager,
        AllAppsSearchBarController.Callbacks {
    protected View mMicIconView;
    private View mGoogle;
    private ExtendedEditText mSearchInput;
    private AlphabeticalAppsList mApps;
    private AllAppsRecyclerView mAppsRecyclerView;
    private AllAppsGridAdapter mAdapter;
    private final Launcher mLauncher;
    private final AllAppsSearchBarController mSearchBarController;
    private final SpannableStringBuilder mSearchQueryBuilder;
    /**
     * Scroll-shadow opacity in 0..255, fed from the list's scroll offset; at 0 the shadow is not
     * drawn at all.
     */
    private int mAlpha;
    /**
     * Fill color of the pill background; starts at 0 so the constructor's
     * backgroundColor(Color.WHITE) counts as a change and takes effect.
     */
    protected int mColor;
    /**
     * Scroll shadow bitmap, built lazily on the first draw with mAlpha above 0 and then kept.
     */
    private Bitmap mBitmap;
    protected final Paint mShadowPaint;
    /**
     * mSrcRect and mDestRect are reused on every draw; loadDimensions sets their top and bottom,
     * drawWithDimensions their left and right.
     */
    private final Rect mSrcRect;
    private final RectF mDestRect;
    /**
     * Pill background bitmap; null means it is rebuilt on the next draw, which is how
     * backgroundColor applies a new color.
     */
    protected Bitmap mShadowBitmap;
    /**
     * Handed out by getSpringForFling; it wraps a FloatValueHolder starting at 0 and is not
     * started here.
     */
    private SpringAnimation mSpring;
    private float mStartY;

    public AllAppsSearch(Context context) { this(context, null); }

    public AllAppsSearch(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public AllAppsSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mSearchBarController = new AllAppsSearchBarController();
        mSearchQueryBuilder = new SpannableStringBuilder();
        // Puts a cursor at 0 in the empty query buffer, since TextKeyListener inserts at the
        // selection.
        Selection.setSelection(mSearchQueryBuilder, 0);
        mAlpha = 0;
        mSrcRect = new Rect();
        mDestRect = new RectF();
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColor = 0;
        backgroundColor(Color.WHITE);
        mStartY = getTranslationY();
        // Rounds the initial translation to whole pixels.
        setTranslationY(Math.round(mStartY));
        mSpring = new SpringAnimation(new FloatValueHolder())
                .setStartValue(0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchInput = findViewById(R.id.container_search_drawer);
        mGoogle = findViewById(R.id.google_icon);
        mGoogle.setOnClickListener(this);
        mMicIconView = findViewById(R.id.mic_icon);
        mMicIconView.setOnClickListener(this);
        loadAndGetPreferences();
    }

    /**
     * Measured width is the width from getWidth minus one cell's spare space (cellWidth -
     * iconSize) plus this view's own padding; height is the spec size unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        loadBottomMargin();
        DeviceProfile dp = mLauncher.getDeviceProfile();
        int widthSize = getWidth(MeasureSpec.getSize(widthMeasureSpec));
        int cellWidth = DeviceProfile.calculateCellWidth(widthSize, dp.inv.numHotseatIcons);
        // Icons are shrunk to 92% here, e.g. iconSizePx 150 gives iconSize 138.
        int iconSize = Math.round(dp.iconSizePx * 0.92f);
        setMeasuredDimension(widthSize - (cellWidth - iconSize) + getPaddingLeft() +
                getPaddingRight(), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Children no wider than an icon get equal side margins that center them in an
            // icon-sized slot, e.g. width 100 with iconSize 138 gives margins of 19; the margins
            // are used by the following layout pass.
            if (child.getMeasuredWidth() <= iconSize) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.rightMargin = lp.leftMargin = (iconSize - child.getMeasuredWidth()) / 2;
            }
        }
    }

    /**
     * Empty hook called at the start of each measure; subclasses can override it.
     */
    protected void loadBottomMargin() { }

    @Override
    public void initialize(AlphabeticalAppsList apps, AllAppsRecyclerView appsRecyclerView) {
        mApps = apps;
        mAppsRecyclerView = appsRecyclerView;
        // Pushes the list's first row down by half the bar's layout height plus an extra
        // dimension, keeping the other paddings.
        mAppsRecyclerView.setPadding(appsRecyclerView.getPaddingLeft(),
                getLayoutParams().height / 2 + getResources().getDimensionPixelSize(
                R.dimen.all_apps_extra_search_padding),
                appsRecyclerView.getPaddingRight(), appsRecyclerView.getPaddingBottom());
        mAppsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll offset maps straight to shadow alpha: 40 px scrolled gives alpha 40,
                // anything past 255 px stays at 255.
                useAlpha(((BaseRecyclerView) recyclerView).getCurrentScrollY());
            }

        });
        mAppsRecyclerView.setVerticalFadingEdgeEnabled(true);
        mAdapter = (AllAppsGridAdapter)mAppsRecyclerView.getAdapter();
        // The search algorithm gets the app list as it is now, and this view is the controller's
        // callback for results.
        mSearchBarController.initialize(new DefaultAppSearchAlgorithm(getContext(),
                mApps.getApps()), mSearchInput, mLauncher, this);
    }

    void useAlpha(int alpha) {
        // Clamps before comparing, so scrolling further past 255 causes no redraw.
        alpha = Utilities.boundToRange(alpha, 0, 255);
        if (mAlpha != alpha) {
            mAlpha = alpha;
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent; a view that is neither does nothing.
        if (v == mMicIconView) {
            mLauncher.startVoice();
        }
        if (v == mGoogle) {
            mLauncher.startGoogle();
        }
    }

    @Override
    public SpringAnimation getSpringForFling() {
        return mSpring;
    }

    @Override
    public void refreshSearchResult() {
        mSearchBarController.refreshSearchResult();
    }

    @Override
    public void reset() {
        mSearchBarController.reset();
    }

    /**
     * We need to store the unicode character and set the selection,
     * so that when we switch to a search field, the first key stroke
     * is not lost.
     */
    @Override
    public void preDispatchKeyEvent(KeyEvent event) {
        // Nothing is buffered once the field has focus or for key-up and repeat-free non-down
        // actions.
        if (mSearchBarController.isSearchFieldFocused() ||
                event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }

        final int unicodeChar = event.getUnicodeChar();
        // A unicode value of 0 means the key produces no character, so such keys are skipped along
        // with whitespace.
        final boolean isKeyNotWhiteSpace = unicodeChar > 0 &&
                !Character.isWhitespace(unicodeChar) && !Character.isSpaceChar(unicodeChar);
        if (isKeyNotWhiteSpace) {
            boolean gotKey = TextKeyListener.getInstance().onKeyDown(this, mSearchQueryBuilder,
                    event.getKeyCode(), event);
            // Focus moves only when the listener accepted the key and actually left text in the
            // buffer.
            if (gotKey && mSearchQueryBuilder.length() > 0) {
                mSearchBarController.focusSearchField();
            }
        }
    }

    @Override
    public void onSearchResult(String query, ArrayList<ComponentKey> apps) {
        // A null result list leaves the current filter and the last query untouched.
        if (apps != null) {
            mApps.setOrderedFilter(apps);
            notifyResultChanged();
            mAdapter.setLastSearchQuery(query);
        }
    }

    @Override
    public void clearSearchResult() {
        // setOrderedFilter(null) reports whether the filter changed, so the list is refreshed only
        // when a filter was really removed.
        if (mApps.setOrderedFilter(null)) {
            notifyResultChanged();
        }
        // Empties the buffer and puts the cursor back at 0, so the next key press starts a fresh
        // query.
        mSearchQueryBuilder.clear();
        mSearchQueryBuilder.clearSpans();
        Selection.setSelection(mSearchQueryBuilder, 0);
    }

    private void notifyResultChanged() {
        mAppsRecyclerView.onSearchResultsChanged();
    }

    @Override
    public void colorDivider() { }

    @Override
    public void focusSearch() { mSearchBarController.focusSearchField(); }

    @Override
    public void draw(Canvas canvas) {
        // Drawing order matters: scroll shadow first, then the pill background, then the children
        // through super.draw, so each layer sits above the last.
        if (mAlpha > 0) {
            if (mBitmap == null) {
                // Color 0 makes this bitmap a shadow with a fully transparent fill.
                mBitmap = createBitmap(getResources().getDimension(
                        R.dimen.hotseat_qsb_scroll_shadow_blur_radius),
                        getResources().getDimension(
                        R.dimen.hotseat_qsb_scroll_key_shadow_offset), 0);
            }
            mShadowPaint.setAlpha(mAlpha);
            loadDimensions(mBitmap, canvas);
            // mShadowPaint is shared, so alpha is restored to 255 before the pill is drawn with
            // it.
            mShadowPaint.setAlpha(255);
        }
        if (mShadowBitmap == null) {
            InvariantDeviceProfile idp = LauncherAppState.getIDP(getContext());
            // Blur and shadow offset scale with the icon bitmap size, e.g. 192 gives a blur of 2
            // and an offset of 4.
            mShadowBitmap = createBitmap(
                    idp.iconBitmapSize / 96.0f, idp.iconBitmapSize / 48.0f, mColor);
        }
        loadDimensions(mShadowBitmap, canvas);
        super.draw(canvas);
    }

    protected Bitmap createBitmap(float shadowBlur,
            float keyShadowDistance, int color) {
        int clipHeight, drawableHeight;
        // clipHeight is the content height inside the vertical padding; the drawable is 20 px
        // taller to leave room for the shadow around the pill.
        clipHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        drawableHeight = clipHeight + 20;
        ShadowGenerator.Builder builder = new ShadowGenerator.Builder(color);
        builder.shadowBlur = shadowBlur;
        builder.keyShadowDistance = keyShadowDistance;
        // The key shadow uses the same alpha as the ambient shadow.
        builder.keyShadowAlpha = builder.ambientShadowAlpha;
        Bitmap bitmap = builder.createPill(drawableHeight, clipHeight);
        // For a translucent fill the pill area is first cleared and then painted with the color,
        // so the shadow beneath does not show through the fill.
        if (Color.alpha(color) < 255) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(builder.bounds, clipHeight / 2, clipHeight / 2, paint);
            paint.setXfermode(null);
            paint.setColor(color);
            canvas.drawRoundRect(builder.bounds, clipHeight / 2, clipHeight / 2, paint);
            canvas.setBitmap(null);
        }

        // On Oreo and later the result is copied to an immutable hardware bitmap, so any drawing
        // into it must happen before this copy.
        return Utilities.ATLEAST_OREO
                ? bitmap.copy(Bitmap.Config.HARDWARE, false) : bitmap;
    }

    /**
     * Draws the bitmap as three stretched pieces: its left half as the left cap, its right half as
     * the right cap, and a 10 px middle strip stretched across the gap between them. widthSize
     * here holds the content height. Example: content height 100 and a bitmap 160 wide give offset
     * (160 - 120) / 2 = 20, computed in integer math; the left cap covers paddingLeft - 20 to
     * paddingLeft + 60, the right cap mirrors it at the right edge, and source columns 75 to 85
     * fill paddingLeft + 60 to width - paddingRight - 60.
     */
    protected void loadDimensions(Bitmap shadowBitmap, Canvas canvas){
        int widthSize = getHeight() - getPaddingTop() - getPaddingBottom();
        int bitmapSize = shadowBitmap.getWidth();
        int bitmapHeight = shadowBitmap.getHeight();
        mSrcRect.top = 0;
        mSrcRect.bottom = bitmapHeight;
        // Centers the bitmap vertically on the content area, so it overhangs top and bottom by
        // half its extra height.
        mDestRect.top = getPaddingTop()
                - (bitmapHeight - widthSize) / 2;
        mDestRect.bottom = mDestRect.top + bitmapHeight;
        float offset = (bitmapSize - (widthSize + 20)) / 2;
        drawWithDimensions(shadowBitmap, canvas, 0, bitmapSize / 2,
                getPaddingLeft() - offset, getPaddingLeft() - offset + bitmapSize / 2);
        drawWithDimensions(shadowBitmap, canvas, bitmapSize / 2, bitmapSize,
                getWidth() - getPaddingRight() + offset - bitmapSize / 2,
                getWidth() - getPaddingRight() + offset);
        drawWithDimensions(shadowBitmap, canvas, (bitmapSize / 2) - 5, (bitmapSize / 2) + 5,
                getPaddingLeft() - offset + (bitmapSize / 2), getWidth() -
                        getPaddingRight() + offset - bitmapSize / 2);
    }

    /**
     * Relies on loadDimensions having set the top and bottom of the shared rects first.
     */
    private void drawWithDimensions(Bitmap shadowBitmap, Canvas canvas, int srcLeft,
                                    int srcRight, float destLeft, float destRight) {
        mSrcRect.left = srcLeft;
        mSrcRect.right = srcRight;
        mDestRect.left = destLeft;
        mDestRect.right = destRight;
        canvas.drawBitmap(shadowBitmap, mSrcRect, mDestRect, mShadowPaint);
    }

    public void backgroundColor(int color) {
        // The same color is a no-op; a new one drops the cached background so draw rebuilds it.
        if (mColor != color) {
            mColor = color;
            mShadowBitmap = null;
            invalidate();
        }
    }

    protected int getWidth(int widthSize){
        // In the vertical bar layout the list's side padding is subtracted, otherwise the hotseat
        // cell layout's side padding.
        if (mLauncher.getDeviceProfile().isVerticalBarLayout()) {
            return widthSize - mAppsRecyclerView.getPaddingLeft() -
                    mAppsRecyclerView.getPaddingRight();
        }
        CellLayout hotseat = mLauncher.getHotseat().getLayout();
        return widthSize - hotseat.getPaddingLeft() - hotseat.getPaddingRight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLauncher.getDeviceProfile().addLauncherLayoutChangedListener(this);
        // Re-reads the preference on each attach, so mic visibility is current before listening
        // starts.
        loadAndGetPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        mLauncher.getDeviceProfile().removeLauncherLayoutChangedListener(this);
        PrefsUtil.getPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(
                this);
        super.onDetachedFromWindow();
    }

    private void loadPreferences(SharedPreferences preferences) {
        // The mic shows when the key is missing; a visibility change alters measuring, hence
        // requestLayout.
        mMicIconView.setVisibility(preferences.getBoolean("searchbar_voice", true) ?
                VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the mic preference key is handled; other keys are ignored.
        if ("searchbar_voice".equals(key)) {
            loadPreferences(prefs);
        }
    }

    protected SharedPreferences loadAndGetPreferences() {
        SharedPreferences preferences = PrefsUtil.getPrefs(getContext());
        loadPreferences(preferences);
        return preferences;
    }

    @Override
    public void onLauncherLayoutChanged() {
        requestLayout();
    }

    @Override
    public void addOnScrollRangeChangeListener(final OnScrollRangeChangeListener listener) {
        // Reports a new scroll range on every hotseat layout: the hotseat bottom in the vertical
        // bar layout, the hotseat top by default, and with the gradient flag the bottom minus the
        // search bar height, this view's top margin, its translation and the widget height.
        mLauncher.getHotseat().addOnLayoutChangeListener(
                new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (mLauncher.getDeviceProfile().isVerticalBarLayout()) {
                            listener.onScrollRangeChanged(bottom);
                        } else if (FeatureFlags.LAUNCHER3_GRADIENT_ALL_APPS) {
                            listener.onScrollRangeChanged(bottom -
                                    HotseatSearchBar.getSearchBarHeight(mLauncher) -
                                    (((MarginLayoutParams) getLayoutParams()).topMargin +
                                    (int)getTranslationY() + getResources().
                                    getDimensionPixelSize(R.dimen.qsb_widget_height)));
                        } else {
                            listener.onScrollRangeChanged(top);
                        }
                    }
                });
    }
}

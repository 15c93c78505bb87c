/*
 * Draws an animated clock icon. The constructor loads the layered clock resource, treats layers 1
 * to 3 as the hour, minute and second hands, and wraps the layers in an adaptive icon over a solid
 * background. On each bounds change, updateBounds renders that adaptive icon into a shadowed
 * bitmap and lays out the hand layer larger than the bounds. Each draw sets the hand levels from
 * the current time, paints the shadow bitmap and then the layer, and posts an invalidate one
 * second later, so the icon redraws itself every second while visible. draw relies on updateBounds
 * having built shadowBitmap first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.graphics.LauncherIcons;
import com.tellaria.tellaria.R;

import java.util.Calendar;

/**
 * Drawable which renders a clock icon whose hands follow the current time.
 */
public final class ClockIconDrawable extends Drawable {

  /**
   * Reused by updateHands on every draw instead of creating a new Calendar each time.
   */
  public final Calendar calendar = Calendar.getInstance();
  /**
   * Drawn directly in draw and also wrapped inside iconDrawable, so the same layers appear in the
   * shadow bitmap.
   */
  public final LayerDrawable clockLayer;
  public final AdaptiveIconDrawable iconDrawable;
  public final RotateDrawable hourHand;
  public final RotateDrawable minuteHand;
  public final RotateDrawable secondHand;
  public final Context context;

  public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Stays null until the first bounds change and is rebuilt on each one after that.
   */
  public Bitmap shadowBitmap;

  /**
   * One Runnable instance is kept so that unscheduleSelf matches the exact object that
   * scheduleSelf posted.
   */
  public final Runnable invalidateCallback = this::invalidateSelf;

  /**
   * Read only in the constructor, so changing it later has no effect on the wrapped clock icon.
   */
  public float scale = 1f;
  /**
   * Whether the second hand is drawn.
   */
  public boolean showSecondHand;

  public ClockIconDrawable(Context context) {
    this.context = context;
    clockLayer = (LayerDrawable) context.getDrawable(R.drawable.launcher_clock);
    ScaledDrawable clockIcon = new ScaledDrawable();
    clockIcon.setWrappedDrawable(clockLayer);
    clockIcon.setScale(scale);
    iconDrawable = new AdaptiveIconDrawable(new ColorDrawable(
        context.getResources().getColor(R.color.blue_grey_100)), clockIcon);
    // These casts depend on the resource's layer order: index 1 is the hour hand, 2 the minute
    // hand and 3 the second hand.
    hourHand = (RotateDrawable) clockLayer.getDrawable(1);
    minuteHand = (RotateDrawable) clockLayer.getDrawable(2);
    secondHand = (RotateDrawable) clockLayer.getDrawable(3);
    showSecondHand = PrefsUtil.getBoolean(context, "secondsClockIcon", true);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public final void updateHands() {
    // Get the time
    calendar.setTimeInMillis(System.currentTimeMillis());
    final int seconds = calendar.get(Calendar.SECOND);
    final int minutes = calendar.get(Calendar.MINUTE);
    // The modulo folds the 24-hour value onto a 12-hour dial, so 15 becomes 3.
    final int hours = calendar.get(Calendar.HOUR_OF_DAY) % 12;

    // Map each hand's position onto the 0..10000 level range
    final int secRot = seconds * 10000 / 60;
    // Integer division carries a fraction of the finer hand into each coarser one. At 3:30:30,
    // secRot = 5000, minRot = 5000 + 83 = 5083, and hrRot = 2500 + 423 = 2923.
    final int minRot = minutes * 10000 / 60 + (secRot / 60);
    final int hrRot = hours * 10000 / 12 + (minRot / 12);

    hourHand.setLevel(hrRot);
    minuteHand.setLevel(minRot);
    secondHand.setLevel(secRot);
    // The second hand stays in the layer list and is only made transparent when it is hidden.
    secondHand.setAlpha(showSecondHand ? 255 : 0);
  }

  @Override
  public void draw(Canvas canvas) {
    // The levels must be updated before the layer is drawn so that the hands match the current
    // time.
    updateHands();

    // The shadowed background goes first so that the hand layer paints on top of it.
    canvas.drawBitmap(shadowBitmap, 0, 0, bitmapPaint);
    clockLayer.draw(canvas);
    // Each draw re-arms the one-second tick, which keeps the animation running.
    scheduleTick();
  }

  public final Bitmap createIconWithShadow(int width, int height) {
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    int pad = dpToPx(2);
    // Insets the icon by 2dp on each side within the bitmap.
    iconDrawable.setBounds(pad, pad, width - pad, height - pad);
    iconDrawable.draw(canvas);

    return LauncherIcons.obtain(context).getShadowGenerator().recreateIcon(result, width);
  }

  public final int dpToPx(float dp) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    // Uses the system display density with 160 dpi as the baseline, so at 480 dpi, 2dp becomes
    // 6px.
    return Math.round(dp * (metrics.densityDpi / 160f));
  }

  public final void scheduleTick() {
    // Removing the pending callback first leaves at most one tick queued, even when draw runs
    // several times within a second.
    unscheduleSelf(invalidateCallback);
    scheduleSelf(invalidateCallback, SystemClock.uptimeMillis() + 1000);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    updateBounds();
  }

  /**
   * Rebuilds the background bitmap and lays out the clock layer for the current bounds.
   */
  public final void updateBounds() {
    int width = getBounds().right - getBounds().left;
    int height = getBounds().bottom - getBounds().top;
    // Negative padding lets the clock layer extend past the bounds
    int defPadding = (int) (width * -0.2F);

    // Bitmap.createBitmap rejects a zero width or height, so empty bounds throw here.
    shadowBitmap = createIconWithShadow(width, height);
    clockLayer.setBounds(defPadding, defPadding, width - defPadding, height - defPadding);
  }

  /**
   * Alpha is ignored; only the second hand's alpha is ever changed, in updateHands.
   */
  @Override
  public void setAlpha(int alpha) {
    // do nothing
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // do nothing
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // Starts the tick when the icon becomes visible and cancels it when hidden, while still
    // returning the superclass result.
    boolean value = super.setVisible(visible, restart);
    if (visible) {
      scheduleTick();
    } else {
      unscheduleSelf(invalidateCallback);
    }
    return value;
  }

  /**
   * Renders the wrapped drawable into a bitmap that this drawable owns, clearing it before every
   * draw. As the child's Callback, it forwards invalidate and schedule requests to its own
   * callback.
   */
  public static final class ClearMaskDrawable extends FastBitmapDrawable implements Callback {

    public final Canvas canvas = new Canvas();
    public final Drawable dr;
    public final Paint clearPaint = new Paint();

    public ClearMaskDrawable(Drawable d) {
      dr = d;
      // Registering itself as the callback lets the child's invalidations and scheduled runnables
      // reach this drawable.
      dr.setCallback(this);
      // CLEAR mode resets the pixels it covers to fully transparent.
      clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public int getIntrinsicWidth() {
      return getBitmap() == null ? 0 : getBitmap().getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
      return getBitmap() == null ? 0 : getBitmap().getHeight();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBoundsChange(Rect bounds) {
      int width = bounds.right - bounds.left;
      int height = bounds.bottom - bounds.top;
      // A new bitmap is allocated on every bounds change; zero-size bounds make createBitmap
      // throw.
      setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
      canvas.setBitmap(getBitmap());
      dr.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas c) {
      if (getBitmap() == null) {
        return;
      }
      // Wiping the bitmap first keeps the previous frame from showing through wherever the child
      // draws nothing.
      canvas.drawRect(0, 0, getBitmap().getWidth(), getBitmap().getHeight(), clearPaint);
      dr.draw(canvas);
      // Then defers to the base class with the freshly redrawn bitmap.
      super.draw(c);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
      invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
      scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
      unscheduleSelf(what);
    }
  }
}

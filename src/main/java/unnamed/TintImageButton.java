package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A {@link ImageButton} which supports setting background and image tint colors.
 */
public class TintImageButton extends ImageButton {
  public final BackgroundTintHelper backgroundHelper;
  public final ImageTintHelper imageHelper;
  public boolean levelSet = false;

  public TintImageButton(Context context, AttributeSet attrs) {
    this(context, attrs, ViewDefaults.defStyleAttr);
  }

  public TintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before it reaches the superclass, so getContext() on the next line
    // returns the wrapped context.
    super(CompatContextWrapper.wrap(context), attrs, defStyleAttr);

    ViewTintHelper.apply(this, getContext());

    backgroundHelper = new BackgroundTintHelper(this);
    backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    imageHelper = new ImageTintHelper(this);
    imageHelper.loadFromAttributes(attrs, defStyleAttr);
  }

  /**
   * Tints depend on drawable state, so both tints are reapplied after every state change.
   */
  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();
    // This override can run from the superclass constructor before the final helper fields are
    // assigned, so the helpers may still be null here.
    if (backgroundHelper != null) {
      backgroundHelper.applyTint();
    }

    if (imageHelper != null) {
      imageHelper.applyTint();
    }
  }

  /**
   * Returns the tint applied to the background drawable, if specified.
   *
   * @return the tint to be applied to the background drawable, null if none has been specified.
   */
  public ColorStateList getSupportBackgroundTintList() {
    return backgroundHelper != null ? backgroundHelper.getTintList() : null;
  }

  /**
   * Returns the blending mode used to apply the tint to the background drawable, if specified.
   */
  public PorterDuff.Mode getSupportBackgroundTintMode() {
    return backgroundHelper != null ? backgroundHelper.getTintMode() : null;
  }

  /**
   * Returns the tint applied to the image drawable, if specified.
   *
   * @return the tint to be applied to the image drawable, null if none has been specified.
   */
  public ColorStateList getSupportImageTintList() {
    return imageHelper != null ? imageHelper.getTintList() : null;
  }

  /**
   * Returns the blending mode used to apply the tint to the image drawable, if specified.
   */
  public PorterDuff.Mode getSupportImageTintMode() {
    return imageHelper != null ? imageHelper.getTintMode() : null;
  }

  @Override
  public boolean hasOverlappingRendering() {
    // Overlapping rendering is reported only when both the image helper and the platform report
    // it.
    return imageHelper.hasOverlappingRendering() && super.hasOverlappingRendering();
  }

  @Override
  public void setBackgroundDrawable(Drawable drawable) {
    super.setBackgroundDrawable(drawable);
    if (backgroundHelper != null) {
      backgroundHelper.onSetBackgroundDrawable(drawable);
    }
  }

  @Override
  public void setBackgroundResource(int resId) {
    super.setBackgroundResource(resId);
    if (backgroundHelper != null) {
      backgroundHelper.onSetBackgroundResource(resId);
    }
  }

  /**
   * A new image drawable carries no tint, so the tint is reapplied after each image change.
   */
  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    if (imageHelper != null) {
      imageHelper.applyTint();
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    // super.setImageDrawable may reset the drawable's level to the view's own level. The
    // drawable's level is saved first and restored afterwards, unless setImageLevel has been
    // called.
    if (imageHelper != null && drawable != null && !levelSet) {
      imageHelper.storeLevel(drawable);
    }

    super.setImageDrawable(drawable);

    if (imageHelper != null) {
      imageHelper.applyTint();
      if (!levelSet) {
        imageHelper.applyStoredLevel();
      }
    }
  }

  @Override
  public void setImageLevel(int level) {
    super.setImageLevel(level);
    // This flag is never cleared in this class. After one explicit level, later drawables keep the
    // view's level instead of their own.
    levelSet = true;
  }

  @Override
  public void setImageResource(int resId) {
    // The helper handles this call entirely, and super.setImageResource is not called here.
    imageHelper.setImageResource(resId);
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    if (imageHelper != null) {
      imageHelper.applyTint();
    }
  }

  /**
   * Applies a tint to the background drawable. Does not modify the current tint mode.
   *
   * @param tint the tint to apply, may be {@code null} to clear tint
   */
  public void setSupportBackgroundTintList(ColorStateList tint) {
    if (backgroundHelper != null) {
      backgroundHelper.setTintList(tint);
    }
  }

  /**
   * Sets the blending mode used to apply the tint to the background
   * drawable. Does not modify the current tint.
   *
   * @param tintMode the blending mode used to apply the tint, may be {@code
   *                 null} to clear tint
   */
  public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
    if (backgroundHelper != null) {
      backgroundHelper.setTintMode(tintMode);
    }
  }

  /**
   * Applies a tint to the image drawable. Does not modify the current tint mode.
   *
   * @param tint the tint to apply, may be {@code null} to clear tint
   */
  public void setSupportImageTintList(ColorStateList tint) {
    if (imageHelper != null) {
      imageHelper.setTintList(tint);
    }
  }

  /**
   * Sets the blending mode used to apply the tint to the image drawable. Does not
   * modify the current tint.
   *
   * @param tintMode the blending mode used to apply the tint, may be {@code null} to clear tint
   */
  public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
    if (imageHelper != null) {
      imageHelper.setTintMode(tintMode);
    }
  }
}

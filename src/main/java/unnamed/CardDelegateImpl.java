/*
 * Implements card behaviour by keeping the radius, fill color and border width in the card's
 * TintedRoundRectDrawable background and reading them back from it, while elevation goes straight
 * to the card view. Changing the border width through setMaxElevation updates the drawable's state
 * and then recomputes the padding. initialize and updatePadding both just reapply the current
 * border width to rerun that sequence.
 */
package unnamed;

import android.content.res.ColorStateList;

public class CardDelegateImpl implements CardDelegate {

    @Override
    public void initialize(CardViewHolder cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void setRadius(CardViewHolder cardView, float radius) {
        getDrawable(cardView).setCornerRadius(radius);
    }

    @Override
    public void setBackgroundColor(CardViewHolder cardView, ColorStateList colorStateList) {
        getDrawable(cardView).setFillColor(colorStateList);
    }

    @Override
    public float getRadius(CardViewHolder cardView) {
        return getDrawable(cardView).getCornerRadius();
    }

    public final TintedRoundRectDrawable getDrawable(CardViewHolder cardView) {
        // The cast throws ClassCastException unless the card's background is a
        // TintedRoundRectDrawable, so every method that reads the drawable needs that background
        // in place first.
        return ((TintedRoundRectDrawable) cardView.getBackground());
    }

    @Override
    public float getMinWidth(CardViewHolder cardView) {
        // Both minimum sizes are twice the corner radius, so a radius of 8 gives 16.
        return getRadius(cardView) * 2.0F;
    }

    @Override
    public float getMaxElevation(CardViewHolder cardView) {
        // The value returned as max elevation is the drawable's border width.
        return getDrawable(cardView).getBorderWidth();
    }

    public float getElevation(CardViewHolder cardView) {
        return cardView.getCardView().getElevation();
    }

    @Override
    public float getElevation2(CardViewHolder cardView) {
        return getElevation(cardView);
    }

    public float getMinHeight(CardViewHolder cardView) {
        return getRadius(cardView) * 2.0F;
    }

    @Override
    public float getPaddingHeight(CardViewHolder cardView) {
        return getMinHeight(cardView);
    }

    @Override
    public void updatePadding(CardViewHolder cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHolder cardView) {
        return getDrawable(cardView).getFillColor();
    }

    /**
     * Updates the padding for the rectangle region that the card draws itself with respect to the
     * card's radius and elevation.
     */
    public void updatePadding2(CardViewHolder cardView) {
        if (!cardView.getUseCompatPadding()) {
            // Without compat padding the card gets no inset at all.
            cardView.setPadding(0, 0, 0, 0);
        } else {
            float elevation = getMaxElevation(cardView);
            float radius = getRadius(cardView);
            // Math.ceil rounds the CornerMath result up before the int cast, so a padding of 3.2
            // becomes 4 rather than 3.
            int hPadding = (int) Math.ceil(CornerMath.calculateHorizontalPadding(
                                                        elevation, radius, cardView.getPreventCornerOverlap()));
            int vPadding = (int) Math.ceil(CornerMath.calculateVerticalPadding(
                                                        elevation, radius, cardView.getPreventCornerOverlap()));
            cardView.setPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    @Override
    public void setMaxElevation(CardViewHolder cardView, float maxElevation) {
        getDrawable(cardView).updateState(maxElevation, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        // Padding is recomputed only after the drawable is updated, and it reads the elevation
        // back through getMaxElevation.
        updatePadding2(cardView);
    }

    @Override
    public void setElevation(CardViewHolder cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }
}

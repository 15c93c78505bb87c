/*
 * Carries out a card's background color, corner radius, elevation and padding updates, with the
 * card passed into each call rather than held; initialize and releaseResources add a setup step
 * and a cleanup hook.
 */
package unnamed;

import android.content.res.ColorStateList;

public interface CardDelegate {
	void updatePadding(CardViewHolder cardView);
	void setBackgroundColor(CardViewHolder cardView, ColorStateList color);
	ColorStateList getBackgroundColor(CardViewHolder cardView);
	void setRadius(CardViewHolder cardView, float radius);
	void setElevation(CardViewHolder cardView, float elevation);
	void setMaxElevation(CardViewHolder cardView, float elevation);
	float getRadius(CardViewHolder cardView);
	float getElevation2(CardViewHolder cardView);
	float getMaxElevation(CardViewHolder cardView);
	float getMinWidth(CardViewHolder cardView);
	float getPaddingHeight(CardViewHolder cardViewHolder);
	void initialize(CardViewHolder cardViewHolder);
    void releaseResources();
}

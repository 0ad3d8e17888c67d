/*
 * Draws a card on API 21 and later using a RoundRectDrawable set as the host's background,
 * together with the platform's view elevation and outline clipping. The drawable holds the corner
 * radius, color and maximum shadow size, and padding is derived from the maximum elevation and
 * radius through ShadowPadding. initialize must run first, because every other accessor casts the
 * host's background to RoundRectDrawable.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

@TargetApi(21)
public class CardViewApi21 implements CardViewImpl {

    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(DrawableHost2 cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        cardView.setBackground(background);
        View view = cardView.getView();
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Goes through setMaxElevation so the shadow size is stored in the drawable and padding is
        // computed once at setup.
        this.setMaxElevation(cardView, maxElevation);
    }

    @Override
    public void setMaxElevation(DrawableHost2 cardView, float maxElevation) {
        this.getCardBackground(cardView).setMaxShadowSize(maxElevation, cardView.isShowing(), cardView.isEnabled());
        this.updatePadding(cardView);
    }

    @Override
    public void onCompatPaddingChanged(DrawableHost2 cardView) {
        // Reapplies the current maximum elevation so the drawable receives the host's current
        // isShowing and isEnabled results and padding is recomputed; onPreventCornerOverlapChanged
        // does the same.
        this.setMaxElevation(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public void onPreventCornerOverlapChanged(DrawableHost2 cardView) {
        this.setMaxElevation(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public void updatePadding(DrawableHost2 cardView) {
        // When isShowing is false no space is reserved for the shadow, so all four padding values
        // are zero.
        if (!cardView.isShowing()) {
            cardView.setPadding(0, 0, 0, 0);
        } else {
            float elevation = this.getMaxElevation(cardView);
            float radius = this.getRadius(cardView);
            // Math.ceil rounds fractional padding up, so 4.2 becomes 5 and the reserved space is
            // at least the computed size.
            int hPadding = (int)Math.ceil(ShadowPadding.calculateHorizontalPadding(elevation, radius, cardView.isEnabled()));
            int vPadding = (int)Math.ceil(ShadowPadding.calculateVerticalPadding(elevation, radius, cardView.isEnabled()));
            cardView.setPadding(hPadding, vPadding, hPadding, vPadding);
        }

    }

    @Override
    public void setBackgroundColor(DrawableHost2 cardView, @Nullable3 ColorStateList color) {
        this.getCardBackground(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(DrawableHost2 cardView) {
        return this.getCardBackground(cardView).getColor();
    }

    @Override
    public float getRadius(DrawableHost2 cardView) {
        return this.getCardBackground(cardView).getRadius();
    }

    @Override
    public void setRadius(DrawableHost2 cardView, float radius) {
        this.getCardBackground(cardView).setRadius(radius);
    }

    @Override
    public void setElevation2(DrawableHost2 cardView, float elevation) {
        // Changes only the view's elevation; the drawable's maximum shadow size and the padding
        // stay as they were.
        cardView.getView().setElevation(elevation);
    }

    @Override
    public float getElevation2(DrawableHost2 cardView) {
        return cardView.getView().getElevation();
    }

    @Override
    public float getMaxElevation(DrawableHost2 cardView) {
        return this.getCardBackground(cardView).getMaxShadowSize();
    }

    @Override
    public float getMinWidth(DrawableHost2 cardView) {
        // The two corner radii must fit along each side, so radius 8 gives a minimum of 16.
        return this.getRadius(cardView) * 2.0F;
    }

    @Override
    public float getMinHeight(DrawableHost2 cardView) {
        return this.getRadius(cardView) * 2.0F;
    }

    public final RoundRectDrawable getCardBackground(DrawableHost2 cardView) {
        return (RoundRectDrawable)cardView.getBackground();
    }
}

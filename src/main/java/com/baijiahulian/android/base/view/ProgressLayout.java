/*
 * Layers a page's states in a RelativeLayout: the constructor adds a centred spinner and a
 * full-size empty view, and the caller adds the page's content beneath them. The show methods only
 * switch which overlay is visible; none of them touches the content, so the empty view hides it by
 * covering the whole layout.
 */
package com.baijiahulian.android.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a page's content and shows over it a loading spinner (showLoading), an empty state with an
 * image, a title and a text (showEmpty), or nothing (showContent).
 */
public class ProgressLayout extends RelativeLayout {

    private final ProgressBar loadingView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyTitle;
    private final TextView emptyText;

    public ProgressLayout(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, lp);

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyTitle = new TextView(context);
        emptyText = new TextView(context);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyTitle);
        emptyView.addView(emptyText);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with both overlays hidden, so the content shows until the page asks for loading
        // or empty.
        showContent();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Raising the shown overlay keeps it above any content added after the constructor.
        loadingView.bringToFront();
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void showEmpty(Drawable drawable, String title, String text) {
        emptyImage.setImageDrawable(drawable);
        emptyTitle.setText(title);
        emptyText.setText(text);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        // The listener sits on the whole empty view, so a tap anywhere on it counts.
        emptyView.setOnClickListener(listener);
    }
}

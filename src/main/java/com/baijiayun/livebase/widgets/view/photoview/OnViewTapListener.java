package com.baijiayun.livebase.widgets.view.photoview;

import android.view.View;

/**
 * Told of a confirmed single tap anywhere on the view.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}

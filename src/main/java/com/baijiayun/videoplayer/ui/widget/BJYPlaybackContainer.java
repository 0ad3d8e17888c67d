package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The big area of the playback screen: holds the documents or the video, one at a time. */
public class BJYPlaybackContainer extends FrameLayout {

    public BJYPlaybackContainer(Context context) {
        this(context, null);
    }

    public BJYPlaybackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows view here instead of what was here; the view leaves its former parent. */
    public void setContent(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }
}

package com.baijiayun.playback.blackboard;

import android.content.Context;
import android.widget.ScrollView;

/** The vertical scroller of the small-course blackboard. */
public class BlackboardScrollView extends ScrollView {

    public BlackboardScrollView(Context context) {
        super(context);
    }

    /** How far the content can scroll: its height beyond the visible height. */
    public int getScrollViewHeight() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - getHeight());
    }
}

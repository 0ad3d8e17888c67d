package com.baijiayun.videoplayer.ui.playback.viewsupport;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout of the outline lists; it measures to its content (wrap_content heights). */
public class LinearLayoutWrapManager extends LinearLayoutManager {

    public LinearLayoutWrapManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}

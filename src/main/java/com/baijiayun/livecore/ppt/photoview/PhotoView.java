package com.baijiayun.livecore.ppt.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view under the name the older layouts use; the work is done by
 * com.baijiayun.livebase.widgets.view.photoview.PhotoView.
 */
public class PhotoView extends com.baijiayun.livebase.widgets.view.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}

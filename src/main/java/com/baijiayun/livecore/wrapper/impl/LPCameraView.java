package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preview of the current user's camera: the recorder puts the engine's preview into it.
 */
public class LPCameraView extends LPVideoView {

    public LPCameraView(Context context) {
        super(context);
    }

    public LPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

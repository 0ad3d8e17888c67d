package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A touch of a writing pad, as the whiteboard takes it: the MotionEvent action and the point
 * as fractions of the page.
 */
public class LPMotionEvent extends LPDataModel {

    public int action;
    public float x;
    public float y;
}

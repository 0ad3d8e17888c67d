package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A touch of a writing pad, as the whiteboard takes it.
 */
public class LPMotionEvent extends LPDataModel {
}

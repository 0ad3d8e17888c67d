package com.baijiayun.videoplayer.bean.keyframe;

import java.io.Serializable;

/** An entry of a key-frame list. */
public class KeyFrameBean implements Serializable {
}

package com.baijiayun.videoplayer.ui.bean;

/** The trial of a visitor: at that second playing stops and the visitor is asked to sign up. */
public class VisitorModel {
    /** Integer.MAX_VALUE once the visitor has been asked. */
    public int seconds = Integer.MAX_VALUE;
}

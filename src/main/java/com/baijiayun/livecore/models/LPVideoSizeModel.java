/*
 * Holds a user's video width and height for one session type; the constructor fills all four
 * public fields at once.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The size of a user's video in one session.
 */
public class LPVideoSizeModel extends LPDataModel {

    public String userId;
    public int sessionType;
    public int width;
    public int height;

    public LPVideoSizeModel(String userId, int sessionType, int width, int height) {
        this.userId = userId;
        this.sessionType = sessionType;
        this.width = width;
        this.height = height;
    }
}

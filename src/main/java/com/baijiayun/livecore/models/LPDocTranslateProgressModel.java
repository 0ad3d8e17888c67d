package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * How far a document's transcoding is, in percent; below 0 it failed.
 */
public class LPDocTranslateProgressModel extends LPDataModel {

    public String fid;
    public int progress;
}

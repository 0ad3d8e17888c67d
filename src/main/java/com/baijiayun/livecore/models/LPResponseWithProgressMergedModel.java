package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * An upload's progress or, once it has come, the reply (mapped by the caller); the other of
 * the two is null.
 */
public class LPResponseWithProgressMergedModel<P, R> extends LPDataModel {

    public P progress;
    public R response;

    public LPResponseWithProgressMergedModel(P progress, R response) {
        this.progress = progress;
        this.response = response;
    }
}

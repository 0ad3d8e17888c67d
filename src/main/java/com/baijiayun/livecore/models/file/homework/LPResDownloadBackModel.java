package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Where a homework is downloaded from.
 */
public class LPResDownloadBackModel extends LPDataModel {

    public String url;
}

package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A request for a page of the homework list, filtered by a keyword.
 */
public class LPReqHomeworkAllModel extends LPDataModel {

    public int page;
    @SerializedName("page_size")
    public int pageSize;
    public String keyword;
}

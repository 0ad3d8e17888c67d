package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A request for a page of questions; isSelf 1 asks for one's own, -1 leaves it out.
 */
public class LPQuestionPullReqModel extends LPDataModel {

    public int page;
    @SerializedName("count_per_page")
    public int countPerPage;
    public int status;
    public String number;
    @SerializedName("is_self")
    public int isSelf;
}

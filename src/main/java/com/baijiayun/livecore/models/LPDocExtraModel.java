package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Zoom and scroll of a document page, sent with doc_update.
 */
public class LPDocExtraModel extends LPDataModel {

    @SerializedName("doc_id")
    public String docId;
    @SerializedName("scroll_top")
    public String scrollTop;
    public int page;
    public String scale;
    @SerializedName("scroll_left")
    public String scrollLeft;
}

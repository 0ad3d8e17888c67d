package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a document in the document list.
 */
public class LPDocModel extends LPDataModel {

    @SerializedName("doc_id")
    public String docId;
    public int index;
    @SerializedName("page_id")
    public int pageId;
    public String url;
    @SerializedName("doc_extra")
    public LPDocExtraModel docExtraModel;
}

package com.baijiayun.livecore.models.animppt;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The page an animated PPT has turned to; with useRelativePage the page counts within the doc.
 */
public class LPAnimPPTPageChangeEndModel extends LPDataModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("use_relative_page")
    public boolean useRelativePage;
}

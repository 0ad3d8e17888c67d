package com.baijiayun.playback.ppt.animppt;

import com.google.gson.annotations.SerializedName;

/** A doc_update sent to the animated PPT page. */
public class LPDocumentUpdateModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("ts")
    public String ts;
    @SerializedName("extra")
    public LPDocExtraModel extra = new LPDocExtraModel();
}

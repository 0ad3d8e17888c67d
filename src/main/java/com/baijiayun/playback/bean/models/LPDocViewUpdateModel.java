package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/** Value of a doc_view_update broadcast; action "stick" shows the document to everyone. */
public class LPDocViewUpdateModel {
    @SerializedName("action")
    public String action;
    @SerializedName("doc_id")
    public String docId;
}

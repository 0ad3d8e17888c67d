/*
 * Names the document and the page number now shown, read from "doc_id" and "page".
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The page shown changed (page_change).
 */
public class LPResRoomPageChangeModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
}

/*
 * Names the deleted document by its id alone, read from the "doc_id" key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A document deleted (doc_del).
 */
public class LPResRoomDocDelModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
}

/*
 * Pairs a document's id with the extra document data that Gson reads from "doc_extra" into
 * docUpdateExtraModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocExtraModel;
import com.google.gson.annotations.SerializedName;

/**
 * A document's zoom and scroll changed (doc_update).
 */
public class LPResRoomDocUpdateModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    @SerializedName("doc_extra")
    public LPDocExtraModel docUpdateExtraModel;
}

package com.baijiayun.playback.bean.models.roomresponse;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPDocumentModel;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A document signal of a recording: doc_add, doc_all_res, page_add, page_change, doc_del. */
public class LPResRoomDocListModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("step")
    public int step;
    @SerializedName("offset_timestamp")
    public int offsetTimestamp;
    @SerializedName("offset_timestamp_ms")
    public int offsetTimeStampMs;
    /** Set on a page change the teacher made with an animation event. */
    @SerializedName("event")
    public JsonObject event;
    @SerializedName("doc")
    public LPDocumentModel doc;
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;

    /** The same kind of signal for the same page at the same time. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPResRoomDocListModel)) {
            return false;
        }
        LPResRoomDocListModel other = (LPResRoomDocListModel) obj;
        return TextUtils.equals(messageType, other.messageType) && TextUtils.equals(docId, other.docId)
                && page == other.page && pageId == other.pageId && step == other.step
                && offsetTimestamp == other.offsetTimestamp && offsetTimeStampMs == other.offsetTimeStampMs;
    }

    @Override
    public int hashCode() {
        return (docId == null ? 0 : docId.hashCode()) * 31 + page * 17 + pageId * 13 + step * 7 + offsetTimestamp;
    }
}

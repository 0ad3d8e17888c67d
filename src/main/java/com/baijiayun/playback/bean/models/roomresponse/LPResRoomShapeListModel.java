package com.baijiayun.playback.bean.models.roomresponse;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A shape signal (shape_add, shape_append, shape_update, shape_del, shape_laser, shape_all_res). */
public class LPResRoomShapeListModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("shape")
    public LPShapeModel shape;
    @SerializedName("shape_list")
    public List<LPShapeModel> shapeList;
    @SerializedName("shape_append_list")
    public List<LPShapeModel> shapeAppendList;
    /** Of a shape_del: the ids deleted, comma separated; empty for the whole page. */
    @SerializedName("shape_id")
    public String shapeId;

    private String idOfShape() {
        return shape != null ? shape.id : shapeId;
    }

    /** The same page and the same shape id: a delete equals the add of the shape it deletes. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPResRoomShapeListModel)) {
            return false;
        }
        LPResRoomShapeListModel other = (LPResRoomShapeListModel) obj;
        return TextUtils.equals(docId, other.docId) && page == other.page && TextUtils.equals(idOfShape(), other.idOfShape());
    }

    @Override
    public int hashCode() {
        String id = idOfShape();
        return (docId == null ? 0 : docId.hashCode()) * 31 + page * 17 + (id == null ? 0 : id.hashCode());
    }
}

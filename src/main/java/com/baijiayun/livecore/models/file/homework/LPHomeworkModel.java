/*
 * Holds one homework list entry; copyValueFromUploadModel makes such an entry from an upload reply
 * by copying its fields.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A homework in the room's homework list.
 */
public class LPHomeworkModel extends LPDataModel {

    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("file_id")
    public String fileId;
    public String fext;
    public String name;
    public long size;
    @SerializedName("can_preview")
    public boolean canPreview;
    @SerializedName("upload_source")
    public int uploadSource;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getFext() {
        return fext;
    }

    /**
     * A list entry for a homework just uploaded.
     */
    public static LPHomeworkModel copyValueFromUploadModel(LPUploadHomeworkModel uploadModel) {
        // Copies all seven fields of the reply, so uploadSource is taken as it stands and any
        // setUploadSource call on the reply must come first; a null reply throws
        // NullPointerException.
        LPHomeworkModel model = new LPHomeworkModel();
        model.homeworkId = uploadModel.homeworkId;
        model.fileId = uploadModel.fileId;
        model.fext = uploadModel.fext;
        model.name = uploadModel.name;
        model.size = uploadModel.size;
        model.canPreview = uploadModel.canPreview;
        model.uploadSource = uploadModel.uploadSource;
        return model;
    }
}

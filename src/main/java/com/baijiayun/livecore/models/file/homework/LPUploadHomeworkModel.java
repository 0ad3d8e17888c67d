/*
 * Holds the reply to a homework upload; it serves as an IFileModel and is copied into a list entry
 * by LPHomeworkModel.copyValueFromUploadModel.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a homework upload.
 */
public class LPUploadHomeworkModel extends LPDataModel implements IFileModel {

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

    public boolean isCanPreview() {
        return canPreview;
    }

    /**
     * The only setter here; since copyValueFromUploadModel reads uploadSource, set it before
     * copying or the entry keeps the parsed value.
     */
    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    @Override
    public String getFExt() {
        return fext;
    }

    @Override
    public long getSize() {
        return size;
    }
}

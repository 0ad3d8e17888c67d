/*
 * Holds one cloud-disk file and returns its id, extension and size through IFileModel, so code
 * working on IFileModel takes cloud and homework files alike.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.google.gson.annotations.SerializedName;

/**
 * A file of the cloud disk.
 */
public class LPCloudFileModel extends LPDataModel implements IFileModel {

    @SerializedName("file_id")
    public String fileId;
    public String fext;
    public String name;
    public long size;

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

package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a folder's files (or of a keyword search).
 */
public class CloudFileListModel {
    @SerializedName("list")
    public List<CloudFileModel> fileList;
    @SerializedName("total")
    public int total;
}

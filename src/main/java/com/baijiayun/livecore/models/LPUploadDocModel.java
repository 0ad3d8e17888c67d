package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a document or image upload.
 */
public class LPUploadDocModel extends LPDataModel {

    @SerializedName("file_id")
    public long fileId;
    public String fext;
    public String name;
    public int width;
    public int height;
    public String url;
    public long size;
}

package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * An upload's reply joined with its progress: the reply once it is there, bytes written of the
 * total until then.
 */
public class LPResponseWithProgressMergedModel<T> extends LPDataModel {

    public T model;
    @SerializedName("bytes_written")
    public long bytesWritten;
    @SerializedName("total_bytes")
    public long totalBytes;
}

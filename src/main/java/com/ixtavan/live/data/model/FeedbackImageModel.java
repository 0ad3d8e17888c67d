/*
 * Gson target for an uploaded feedback image; url, fid and name map to differently named fields,
 * while width and height keep their names.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 反馈图片
 */
public class FeedbackImageModel {

    @SerializedName("url")
    public String imgUrl;

    @SerializedName("fid")
    public long fileId;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("name")
    public String imgName;
}

/*
 * One page of videos: the entries in list and the server's total count across all pages.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhiteVideoListModel {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<VideoInfo> list;
}

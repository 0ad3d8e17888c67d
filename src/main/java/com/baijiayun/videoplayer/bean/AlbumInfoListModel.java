package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The videos of an album. */
public class AlbumInfoListModel {
    @SerializedName("list")
    public List<AlbumInfoModel> list;
}

/*
 * Gson target that holds a total count and a list of PlaybackClassItemEntity records.
 */
package com.ixtavan.live.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaybackListByCourseModel {

    /**
     * 总数
     */
    @SerializedName("total")
    public int total;

    /**
     * 回放列表
     */
    @SerializedName("list")
    public List<PlaybackClassItemEntity> list;

}

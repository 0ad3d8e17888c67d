package com.ixtavan.live.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 按日期分类的回放列表
 */
public class PlaybackListByDateModel {

    /**
     * 总数
     */
    @SerializedName("total")
    public int total;

    /**
     * 回放列表
     */
    @SerializedName("list")
    public List<PlaybackDailyClassEntity> list;

}

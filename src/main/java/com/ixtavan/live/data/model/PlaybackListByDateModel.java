package com.ixtavan.live.data.model;

import java.util.List;

import z6.c_2;

/**
 * 按日期分类的回放列表
 */
public class PlaybackListByDateModel {

    /**
     * 总数
     */
    @c_2("total")
    public int total;

    /**
     * 回放列表
     */
    @c_2("list")
    public List<PlaybackDailyClassEntity> list;

}

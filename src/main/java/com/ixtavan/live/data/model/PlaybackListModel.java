package com.ixtavan.live.data.model;

import java.util.List;

import z6.c_2;

/**
 * Same total/list shape as PlaybackListByCourseModel; only the element type differs.
 */
public class PlaybackListModel {

    /**
     * 总数
     */
    @c_2("total")
    public int total;

    /**
     * 回放列表
     */
    @c_2("list")
    public List<PlaybackItemEntity> list;

}

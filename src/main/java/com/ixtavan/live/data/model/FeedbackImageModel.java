package com.ixtavan.live.data.model;

import z6.c_2;

/**
 * 反馈图片
 */
public class FeedbackImageModel {

    @c_2("url")
    public String imgUrl;

    @c_2("fid")
    public long fileId;

    /**
     * Primitive ints: width and height stay 0 if never assigned.
     */
    @c_2("width")
    public int width;

    @c_2("height")
    public int height;

    @c_2("name")
    public String imgName;
}

package com.ixtavan.live.data.model;

import z6.c_2;

/**
 * 用户头像信息
 */
public class AvatarModel {
    /**
     * Primitive long, so it stays 0 if never assigned.
     */
    @c_2("partner_id")
    public long partnerId;

    public String url;
}

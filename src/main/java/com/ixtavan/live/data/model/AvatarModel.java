/*
 * Gson-mapped avatar record; partner_id maps to partnerId and url maps by name.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户头像信息
 */
public class AvatarModel {
    @SerializedName("partner_id")
    public long partnerId;

    public String url;
}

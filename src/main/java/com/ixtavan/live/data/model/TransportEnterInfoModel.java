/*
 * Bundles the room, the user's number, name, role and avatar, a custom domain and a sign value,
 * which together describe how a user enters a room.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class TransportEnterInfoModel {

    @SerializedName("room_id")
    public long roomId;

    @SerializedName("user_number")
    public long userNumber;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_role")
    public int userRole;

    @SerializedName("user_avatar")
    public String userAvatar;

    @SerializedName("private_domain")
    public String customDomain;

    public String sign;
}

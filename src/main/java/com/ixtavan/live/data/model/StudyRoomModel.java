/*
 * Describes one study room's identity, capacity and mode flags as the server returns them.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class StudyRoomModel {

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("super_partner_id")
    public String superPartnerId;

    /**
     * Flags and counts in this class are strings, so they must be parsed before any comparison or
     * arithmetic.
     */
    @SerializedName("is_private")
    public String isPrivate;

    @SerializedName("is_shuangshi_live")
    public String isDoubleTeacherLive;

    @SerializedName("is_group_live")
    public String isGroupLive;

    @SerializedName("max_users")
    public String maxUsers;

    @SerializedName("max_backup_users")
    public String maxBackupUsers;

    @SerializedName("is_long_term")
    public String isLongTerm;

    public String title;

    public String type;
}

/*
 * Gson model of an announcement signal: the announcement text in content and a link in link.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/** The class announcement (notice_change). */
public class LPResRoomNoticeModel extends LPResRoomModel {
    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;
}

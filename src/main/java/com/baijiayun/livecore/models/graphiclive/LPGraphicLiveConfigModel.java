package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The settings of graphic live: status 1 when it is on, and the host shown with the posts.
 */
public class LPGraphicLiveConfigModel extends LPDataModel {

    public int status;
    @SerializedName("host_nickname")
    public String hostNickname;
    @SerializedName("host_avatar_url")
    public String hostAvatarUrl;
}

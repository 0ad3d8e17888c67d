package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room announcement (notice_res, notice_change); with is_sticky, the chat messages pinned to the
 * top of the chat instead (sticky_list, the first one also as content).
 */
public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {

    public String content;
    public String link;
    @SerializedName("is_sticky")
    public boolean isSticky;
    @SerializedName("sticky_list")
    public List<LPMessageModel> stickyList;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        return link;
    }
}

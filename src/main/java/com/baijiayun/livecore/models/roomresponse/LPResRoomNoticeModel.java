package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

/**
 * The room announcement (notice_res, notice_change).
 */
public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {

    public String content;
    public String link;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        return link;
    }
}

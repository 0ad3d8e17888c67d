package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import java.util.List;

/**
 * The mirroring of every user.
 */
public class LPMirrorModeListModel extends LPResRoomModel {

    public List<LPMirrorModeModel> list;
}

package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import java.util.List;

/**
 * A page of the homework list (homework_all_res).
 */
public class LPResHomeworkAllModel extends LPResRoomModel {

    public int page;
    public List<LPHomeworkModel> list;
}

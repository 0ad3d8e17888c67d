package com.baijiayun.livecore.models.httpresponse;

import com.baijiayun.livebase.models.LPDataModel;
import java.util.List;

/**
 * The cards of a live show.
 */
public class LPLiveCardResModel extends LPDataModel {

    public List<LPLiveCardModel> list;
}

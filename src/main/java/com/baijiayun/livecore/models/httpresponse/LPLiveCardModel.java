package com.baijiayun.livecore.models.httpresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A card a live show presents: type "0" is a picture, others open the link.
 */
public class LPLiveCardModel extends LPDataModel {

    public String name;
    public String desc;
    public String img;
    public String type;
    public String link;
}

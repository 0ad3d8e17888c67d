package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Where the chat art file of a virtual chat lies.
 */
public class LPChatFileModel extends LPDataModel {

    public String url;
}

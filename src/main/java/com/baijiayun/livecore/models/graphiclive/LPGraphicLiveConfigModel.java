package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The settings of graphic live.
 */
public class LPGraphicLiveConfigModel extends LPDataModel {
}

package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A graphic-live post deleted.
 */
public class LPGraphicDeleteMessageModel extends LPDataModel {
}

package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A click on a product link, reported when the partner asks for it.
 */
public class LPProductLinkClickEventModel extends LPDataModel {
}

/*
 * Carries the deletion of one graphic-live post, naming it by the id read from graphic_id.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A graphic-live post deleted.
 */
public class LPGraphicDeleteMessageModel extends LPDataModel {

    @SerializedName("graphic_id")
    public String graphicId;
}

/*
 * Carries a presenter change from the room server; presenterId, read from presenter_id, names the
 * presenter.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * The presenter changed (presenter_change).
 */
public class LPPresenterChangeModel extends LPResRoomModel {

    @SerializedName("presenter_id")
    public String presenterId;
}

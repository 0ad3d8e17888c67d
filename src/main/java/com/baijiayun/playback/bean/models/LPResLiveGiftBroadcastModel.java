/*
 * Gson wrapper for a gift broadcast whose send_list array becomes a list of LPLiveGiftModel.
 * getGiftList returns null when that key is absent.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPResLiveGiftBroadcastModel extends LPDataModel {

    @SerializedName("send_list")
    public List<LPLiveGiftModel> giftList;

    public List<LPLiveGiftModel> getGiftList() {
        return giftList;
    }
}

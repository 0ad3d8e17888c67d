/*
 * Wraps the reward list that Gson reads from the JSON key list; if that key is absent, getModels
 * returns null rather than an empty list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResWatchRewardListModel extends LPDataModel {

    @SerializedName("list")
    List<LPWatchRewardModel> models;

    public List<LPWatchRewardModel> getModels() {
        return models;
    }

    public void setModels(List<LPWatchRewardModel> models) {
        this.models = models;
    }
}

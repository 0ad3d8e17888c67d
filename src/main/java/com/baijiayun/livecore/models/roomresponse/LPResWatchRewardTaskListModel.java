/*
 * Carries the reward task list from the JSON key list together with the user's total viewing
 * duration, both filled by Gson; the accessors only read and write these two fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPResWatchRewardTaskListModel extends LPDataModel {

    /**
     * 养成宝箱
     * 学习任务列表
     */
    @SerializedName("list")
    List<LPWatchRewardModel> models;

    /**
     * 用户一共的观看时长
     */
    @SerializedName("user_view_duration")
    int userViewDuration;

    public List<LPWatchRewardModel> getModels() {
        return models;
    }

    public void setModels(List<LPWatchRewardModel> models) {
        this.models = models;
    }

    /**
     * Stays 0 when user_view_duration is missing from the JSON.
     */
    public int getUserViewDuration() {
        return userViewDuration;
    }

    public void setUserViewDuration(int userViewDuration) {
        this.userViewDuration = userViewDuration;
    }
}

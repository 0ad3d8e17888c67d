/*
 * Gson target wrapping the question threads; a missing list key leaves list null, not empty.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** question_pull_res of a recording. */
public class LPQuestionPullResModel extends LPDataModel {
    @SerializedName("list")
    public List<LPQuestionPullResItem> list;
}

/*
 * Carries a homework deletion, naming the deleted homework only by the id read from homework_id.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A homework deleted (homework_del).
 */
public class LPResHomeworkDelModel extends LPResRoomModel {

    @SerializedName("homework_id")
    public String homeworkId;
}

package com.baijiayun.livecore.models;

import android.content.Context;
import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A question a student asked in a study room, with when it was asked and its state.
 */
public class LPStudyRoomQuestionModel extends LPDataModel {

    public String id;
    @SerializedName("student_name")
    public String studentName;
    @SerializedName("create_time")
    public long createTime;
    public int status;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStudentStatusDesc(Context context) {
        return String.valueOf(status);
    }
}

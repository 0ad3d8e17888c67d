package com.baijiayun.livecore.models;

import android.content.Context;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question a student asked in a study room. studentStatus 0 means the student still waits
 * for a tutor, 1 that a tutor is with the student, anything else that the question is done.
 */
public class LPStudyRoomQuestionModel extends LPDataModel {

    public String id;
    @SerializedName("room_title")
    public String roomTitle;
    @SerializedName("student_name")
    public String studentName;
    @SerializedName("question_content")
    public String questionContent;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("student_status")
    public int studentStatus;
    /** The addresses of the question's pictures. */
    @SerializedName("question_pic")
    public List<String> questionPic;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStudentStatusDesc(Context context) {
        switch (studentStatus) {
            case 0:
                return context.getString(R.string.lp_study_room_question_state_waiting);
            case 1:
                return context.getString(R.string.lp_study_room_question_state_tutoring);
            default:
                return context.getString(R.string.lp_study_room_question_state_done);
        }
    }
}

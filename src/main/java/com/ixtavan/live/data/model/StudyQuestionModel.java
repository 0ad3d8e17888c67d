/*
 * Pairs the study-room question list with the room list, both filled by Gson from their JSON
 * arrays.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyQuestionModel {

    @SerializedName("question_list")
    public List<LPStudyRoomQuestionModel> questionList;

    @SerializedName("room_list")
    public List<StudyRoomModel> roomList;
}

/*
 * One score entry tying a user to a room, with the score's source, amount, note, time and the
 * user's running total.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class ScoreModel {

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("room_title")
    public String roomTitle;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("score_from")
    public String scoreFrom;

    /**
     * Score and total score are strings, so any arithmetic must parse them first.
     */
    @SerializedName("score")
    public String score;

    @SerializedName("mark")
    public String mark;

    @SerializedName("score_time")
    public String scoreTime;

    @SerializedName("user_total_score")
    public String userTotalScore;
}

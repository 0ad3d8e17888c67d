package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * One branch hall of a live show: its room, title, background and the url to enter it.
 */
public class LPBranchHallInfo extends LPDataModel {

    @SerializedName("branch_room_id")
    public String branchRoomId;
    @SerializedName("branch_title")
    public String branchTitle;
    @SerializedName("background_img")
    public String backgroundImg;
    @SerializedName("display_order")
    public int displayOrder;
    @SerializedName("enter_url")
    public String enterUrl;
    // the hall's students (by user number) and its seats: taken and all
    @SerializedName("group_stu")
    public java.util.Map<String, Object> groupStu = new java.util.HashMap<>();
    @SerializedName("stu_num_now")
    public int stuNumNow;
    @SerializedName("stu_num_max")
    public int stuNumMax;
}

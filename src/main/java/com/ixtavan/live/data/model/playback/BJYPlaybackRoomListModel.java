package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of long-term rooms with playbacks and the number of all of them.
 */
public class BJYPlaybackRoomListModel {
    @SerializedName("list")
    public List<BJYPlaybackRoomModel> list;
    @SerializedName("total")
    public int total;
}

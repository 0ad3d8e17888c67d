package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The videos played before class: their list, which one plays and whether they loop.
 */
public class LPWarmingUpVideoModel extends LPDataModel {

    public List<LPWarmingUpVideoItem> list;
    public int index;
    @SerializedName("is_loop")
    public boolean isLoop;
    @SerializedName("is_playing")
    public boolean isPlaying;

    /** One video of the list: the address it plays from. */
    public static class LPWarmingUpVideoItem extends LPDataModel {
        public String url;
    }
}

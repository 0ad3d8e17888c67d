/*
 * Holds the room's share switch, which Gson reads from the "enable_share" key; the getter returns
 * that field.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The room's "feature_config" of enter-room.
 */
public class LPFeatureConfig extends LPDataModel {

    @SerializedName("enable_share")
    public boolean shareEnable;
    public boolean isShareEnable() {
        return shareEnable;
    }
}

/*
 * Gson target with a single field, the presenter_id of the new presenter.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/** presenter_change of a recording. */
public class LPPresenterChangeModel extends LPDataModel {
    @SerializedName("presenter_id")
    public String presenterId;
}

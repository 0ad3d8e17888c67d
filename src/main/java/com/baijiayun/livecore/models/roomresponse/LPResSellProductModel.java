/*
 * Gson model of a product list, where the JSON array under list becomes productModels.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The products on sale in a live show.
 */
public class LPResSellProductModel extends LPDataModel {

    @SerializedName("list")
    public List<LPLiveProductModel> productModels;

    /**
     * Returns the field itself, which is null when the reply had no list key.
     */
    public List<LPLiveProductModel> getProductModels() {
        return productModels;
    }
}

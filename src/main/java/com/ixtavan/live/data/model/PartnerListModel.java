/*
 * Wraps the server's list of PartnerModel entries found under the "list" key.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerListModel {

    @SerializedName("list")
    public List<PartnerModel> partnerModelList;

}

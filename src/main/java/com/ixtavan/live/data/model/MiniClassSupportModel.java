/*
 * Carries a single status integer read from the response.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class MiniClassSupportModel {

    @SerializedName("status")
    public int status;

}

/*
 * Carries the single timestamp value returned by a privacy check response.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class PrivacyCheckModel {
    @SerializedName("timestamp")
    public long timestamp;
}

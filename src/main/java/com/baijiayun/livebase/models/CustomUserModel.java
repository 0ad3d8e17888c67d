package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of the custom user dialog; an empty text leaves the dialog's default.
 */
public class CustomUserModel extends LPDataModel {

    public String content;
    @SerializedName("positive_text")
    public String positiveText;
}

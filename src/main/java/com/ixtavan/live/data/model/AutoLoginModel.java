/*
 * Response holding an automatic-login token and the phone number it goes with.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class AutoLoginModel {

    @SerializedName("automatic_login_token")
    public String automaticLoginToken;

    @SerializedName("phone_num")
    public String phoneNum;

}

/*
 * Reads check_login_interval from the response; Gson fills the package-private field reflectively,
 * and other packages read it only through the getter.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class CheckLoginResModel {
    @SerializedName("check_login_interval")
    int checkLoginInterval;

    public int getCheckLoginInterval() {
        return checkLoginInterval;
    }
}

/*
 * Gson model carrying the app_template integer returned by the server.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class AppTemplateModel {
    @SerializedName("app_template")
    public int appTemplate;


}

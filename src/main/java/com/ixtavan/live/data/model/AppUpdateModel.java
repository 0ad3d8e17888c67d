/*
 * Update-check response: whether a newer version exists, whether the update is forced, and the new
 * version, download URL and notice text.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {

    @SerializedName("has_update")
    public boolean hasUpdate;

    @SerializedName("force")
    public boolean isForce;

    @SerializedName("new_version")
    public String newVersion;

    public String url;

    public String notice;
}
